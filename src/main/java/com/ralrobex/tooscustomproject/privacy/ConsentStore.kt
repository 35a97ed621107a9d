package com.ralrobex.tooscustomproject.privacy

import android.content.Context
import android.content.SharedPreferences

/**
 * The consent flag's store, reached from Java as ConsentStoreKt.get(context).getPrefs().
 */
class ConsentStore(context: Context) {
    val prefs = Prefs(context.getSharedPreferences("privacy", Context.MODE_PRIVATE))

    class Prefs(private val preferences: SharedPreferences) {
        fun getBoolean(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)

        // commit() writes synchronously, so the flag is on disk before the caller moves on.
        fun putBoolean(key: String, value: Boolean) {
            preferences.edit().putBoolean(key, value).commit()
        }
    }
}

fun get(context: Context): ConsentStore = ConsentStore(context)
