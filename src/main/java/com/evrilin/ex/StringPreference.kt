/*
 * Property delegate for one nullable string entry in SharedPreferences under a fixed key,
 * returning defaultValue when the key is absent. The preferences are resolved lazily on first
 * access, and writes go through edit, which applies asynchronously.
 */
package com.evrilin.ex

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.Lazy
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringPreference(
    private val preferences: Lazy<SharedPreferences>,
    private val name: String,
    private val defaultValue: String?
) : ReadWriteProperty<Any, String?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): String? {
        return preferences.value.getString(name, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        preferences.value.edit {
            putString(name, value)
        }
    }
}
