/*
 * Exposes single SharedPreferences entries as SuspendMutableValueFlows. getData reads the value
 * once, at call time, choosing the getter by the default value's type. The flow's setter writes
 * each new value back on the IO dispatcher, through a synchronous commit.
 */
package com.ibm.health.common.android.utils

import android.content.SharedPreferences
import com.ensody.reactivestate.SuspendMutableValueFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Values kept in [sharedPreferences], each as a flow that writes through to the preferences.
 */
class SharedPrefsStore(private val sharedPreferences: SharedPreferences) {

    /**
     * The value under [key] ([defaultValue] while none is stored); setting the flow stores the
     * new value first. Supports Boolean, Int, Long, Float, String and Set<String>.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getData(key: String, defaultValue: T): SuspendMutableValueFlow<T> {
        // A missing key yields defaultValue itself, including a null default. Nothing here updates
        // the flow when the preferences change elsewhere.
        val stored = if (sharedPreferences.contains(key)) read(key, defaultValue) else defaultValue
        return SuspendMutableValueFlow(stored) { value ->
            withContext(Dispatchers.IO) { write(key, value) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> read(key: String, defaultValue: T): T = with(sharedPreferences) {
        when (defaultValue) {
            is Boolean -> getBoolean(key, defaultValue)
            is Int -> getInt(key, defaultValue)
            is Long -> getLong(key, defaultValue)
            is Float -> getFloat(key, defaultValue)
            is String -> getString(key, defaultValue)
            is Set<*> -> getStringSet(key, defaultValue as Set<String>)
            // With a null default the type is unknown, so the raw stored object is returned and
            // cast unchecked to T.
            null -> all[key]
            else -> throw IllegalArgumentException("Unsupported preference type for $key")
        } as T
    }

    private fun write(key: String, value: Any?) {
        sharedPreferences.edit().apply {
            @Suppress("UNCHECKED_CAST")
            when (value) {
                // Setting null removes the key, so a later getData returns its default. commit
                // blocks until written, and write is only called inside Dispatchers.IO.
                null -> remove(key)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is String -> putString(key, value)
                is Set<*> -> putStringSet(key, value as Set<String>)
                else -> throw IllegalArgumentException("Unsupported preference type for $key")
            }
        }.commit()
    }
}
