package app.firebase

object FirebaseTokenApiHolder {
    /**
     * TokenApiImpl is built on first access and shared; default lazy is synchronized.
     */
    val client: Lazy<TokenService> = lazy {
        TokenApiImpl()
    }
}
