package app.firebase

/**
 * One ApiClientImpl, created on first access to api and then shared by every caller.
 */
object ApiHolder {
    val api: ApiClientImpl by lazy { ApiClientImpl() }
}
