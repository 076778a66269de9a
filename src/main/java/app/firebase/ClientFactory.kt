package app.firebase

import app.network.KtorClientHolder

// Supplies the shared HTTP client
internal object ClientFactory : () -> Any {
    /**
     * Calling this object returns the KtorClientHolder client typed as Any.
     */
    override fun invoke(): Any = KtorClientHolder.getClient()
}
