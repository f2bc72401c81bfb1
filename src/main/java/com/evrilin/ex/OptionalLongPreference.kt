/*
 * Delegated property mapping a nullable Long onto one SharedPreferences key, where null means the
 * key is absent.
 */
package com.evrilin.ex

import android.content.SharedPreferences

import kotlin.Lazy
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class OptionalLongPreference(
    private val preferences: Lazy<SharedPreferences>,
    private val name: String
) : ReadWriteProperty<Any, Long?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Long? = preferences.value.run {
        // Checking contains first keeps a stored 0 distinct from a missing key, which reads as
        // null.
        if (contains(name)) getLong(name, 0) else null
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Long?) {
        preferences.value.edit().run {
            if (value == null) remove(name) else putLong(name, value)
        }.apply()
    }
}
