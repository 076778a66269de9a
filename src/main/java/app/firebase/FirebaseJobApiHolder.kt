package app.firebase

object FirebaseJobApiHolder {
    /**
     * ShopAPIImpl is created once, on first access, and reused afterwards.
     */
    val instance: Lazy<CatalogService> = lazy {
        ShopAPIImpl()
    }
}
