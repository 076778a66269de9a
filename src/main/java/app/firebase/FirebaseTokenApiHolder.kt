package app.firebase

import api.OrderAPIImpl

object FirebaseTokenApiHolder {
    /**
     * OrderAPIImpl is built on first access and shared; default lazy is synchronized.
     */
    val client: Lazy<OrderService> = lazy {
        OrderAPIImpl()
    }
}
