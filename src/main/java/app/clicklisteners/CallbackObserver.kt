/*
 * Adapts a plain function into a LiveData Observer, passing each value straight through.
 */
package app.clicklisteners

import androidx.lifecycle.Observer

class CallbackObserver<T : Any>(val function: (t: T) -> Unit) : Observer<T> {
  override fun onChanged(t: T) {
    return function(t)
  }
}
