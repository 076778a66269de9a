/*
 * Collects String entries into an Android Bundle; putting a key again overwrites its earlier
 * value.
 */
package app.analytics

import android.os.Bundle

class BundleBuilder {
    val mBundle = Bundle()

    fun put(key: String, value: String) {
        mBundle.putString(key, value)
    }
}
