/*
 * Bumps a shared refresh counter on each ON_RESUME and ignores other events, so anything keyed on
 * the counter reloads whenever the screen resumes.
 */
package com.ralterix.bc.practice.type

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class ResumeObserver(
    private val refreshCount: MutableState<Int>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) refreshCount.value += 1
    }
}
