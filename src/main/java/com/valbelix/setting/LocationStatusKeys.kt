/*
 * Keeps one fixed preference key string behind a companion accessor.
 */
package com.valbelix.setting

internal class LocationStatusKeys {

    companion object {
        private val key = "mLocationRefuseStatus"
        fun getKey(): String {
            return key
        }
    }

}
