package app.firebase

object FirebaseJobApiHolder {
    /**
     * ShopApiImpl is created once, on first access, and reused afterwards.
     */
    val instance = lazy {
        ShopApiImpl()
    }
}
