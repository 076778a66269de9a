/*
 * Sends a Result to optional success or failure callbacks.
 */
package app.clicklisteners

import app.error.ActionResult

fun <T> Result<T>.handleResult(
  onSuccess: (() -> Unit)? = null,
  onFailure: ((ActionResult) -> Unit)? = null,
) {
  when (this) {
    is Result.Success -> {
      onSuccess?.invoke()
    }

    is Result.Failure -> {
      // The handled flag is set before onFailure runs, so each ActionResult reaches onFailure at
      // most once through this function.
      if (exception.handled) return

      exception.handled = true

      onFailure?.invoke(exception)
    }
  }
}
