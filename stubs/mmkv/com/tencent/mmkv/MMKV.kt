/*
 * Stand-in for Tencent's MMKV key-value store (com.tencent:mmkv), whose native library can't be
 * loaded on the JVM: an in-memory store with the members the app calls. Values live as long as
 * the process; like MMKV, a null string removes its key.
 */
package com.tencent.mmkv

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

class MMKV private constructor() {
    private val values = ConcurrentHashMap<String, Any>()

    fun getString(key: String, defaultValue: String?): String? = values[key] as? String ?: defaultValue

    fun getInt(key: String, defaultValue: Int): Int = values[key] as? Int ?: defaultValue

    fun getLong(key: String, defaultValue: Long): Long = values[key] as? Long ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = values[key] as? Boolean ?: defaultValue

    fun putString(key: String, value: String?): MMKV = apply {
        if (value == null) values.remove(key) else values[key] = value
    }

    fun putInt(key: String, value: Int): MMKV = apply { values[key] = value }

    fun putLong(key: String, value: Long): MMKV = apply { values[key] = value }

    fun putBoolean(key: String, value: Boolean): MMKV = apply { values[key] = value }

    fun remove(key: String): MMKV = apply { values.remove(key) }

    companion object {
        private val default = MMKV()
        private var rootDir: String? = null

        /** Returns the root directory, as MMKV does; nothing is written there. */
        @JvmStatic
        fun initialize(context: Context): String =
            rootDir ?: (context.filesDir.absolutePath + "/mmkv").also { rootDir = it }

        @JvmStatic
        fun defaultMMKV(): MMKV = default
    }
}
