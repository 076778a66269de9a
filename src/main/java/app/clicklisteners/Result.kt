/*
 * Sealed success-or-failure result; Failure carries an ActionResult and is typed Result<Nothing>.
 */
package app.clicklisteners

import app.error.ActionResult

sealed class Result<out T> {
  data class Success<out T>(val value: T) : Result<T>() {
    val data: T get() = value
  }
  data class Failure(val exception: ActionResult) : Result<Nothing>()
}
