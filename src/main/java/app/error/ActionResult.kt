package app.error

/**
 * Why a call failed; Result.Failure carries one. [handled] is set once a screen has reported it,
 * so the same failure is not shown twice.
 */
sealed class ActionResult : Exception() {
    var handled = false

    /** The backend answered with a non-zero code. */
    class ApiErrorException(
        override val message: String? = null,
        val code: Int = 0,
        val data: String? = null,
    ) : ActionResult()

    class ServerError : ActionResult()
    class TimeoutError : ActionResult()
    class NetworkError : ActionResult()
    class InvalidResponse : ActionResult()
    class UnknownError : ActionResult()
}
