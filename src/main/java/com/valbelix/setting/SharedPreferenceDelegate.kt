/*
 * Property delegate that backs a variable with one key in a SharedPreferences file named after the
 * package. The companion's init must run before any get or set, since both reach the lateinit
 * preference and would otherwise throw UninitializedPropertyAccessException. The default value's
 * runtime type chooses the getter, so it fixes the type a read returns.
 */
package com.valbelix.setting

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class SharedPreferenceDelegate(
    private val keyName: String,
    private val defaultValue: Any?
) :
    ReadWriteProperty<Any?, Any?> {

    companion object {

        lateinit var preference: SharedPreferences

        fun init(context: Context) {
            preference = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        }

    }

    /**
     * 读取SharedPreference中存储的值
     */
    private fun readValue(name: String, default: Any?): Any? {
        return with(preference) {
            // Dispatch is on the default, not on the stored value: a default of 0 reads with
            // getInt, and a null default throws.
            when (default) {
                is Long -> getLong(name, default)
                is String -> getString(name, default)!!
                is Int -> getInt(name, default)
                is Boolean -> getBoolean(name, default)
                is Float -> getFloat(name, default)
                else -> throw IllegalArgumentException("This type can be get from Preferences")
            }
        }
    }

    /**
     * 向SharedPreference中写入存储的值
     */
    private fun writeValue(name: String, value: Any?) {
        with(preference.edit()) {
            // Any value outside Long, String, Int, Boolean or Float, including null, throws before
            // apply, so nothing is written.
            when (value) {
                is Long -> putLong(name, value)
                is String -> putString(name, value)
                is Int -> putInt(name, value)
                is Boolean -> putBoolean(name, value)
                is Float -> putFloat(name, value)
                else -> throw IllegalArgumentException("This type can be saved into Preferences")
            }.apply()
        }
    }

    /**
     * 优先：从SharedPreference中读取值
     * 次选：使用默认值
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return readValue(keyName, defaultValue)
    }

    /**
     * 将新值存进SharedPreference
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        writeValue(keyName, value)
    }

}
