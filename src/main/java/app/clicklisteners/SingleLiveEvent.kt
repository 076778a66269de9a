package app.clicklisteners

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 *
 * Each value passed to setValue() is delivered at most once; if several observers are
 * registered, only one of them is notified of it.
 *
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val hasPendingValue = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // This only warns; each value still reaches just one observer.
        if (this.hasActiveObservers())
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        super.observe(owner) {
            // The first wrapper to run clears the flag, so later observers skip this value.
            if (hasPendingValue.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flag is set before dispatch so the wrappers see it during super.setValue.
        hasPendingValue.set(true)
        super.setValue(value)
    }

    companion object {
        private val TAG = "SingleMutableLiveData"
    }
}
