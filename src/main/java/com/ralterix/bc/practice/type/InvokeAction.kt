/*
 * Wraps a lambda as a callable class, and invoking it runs the lambda.
 */
package com.ralterix.bc.practice.type

internal class InvokeAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
