/*
 * Provider that always returns the key it was constructed with.
 */
package app.payment.di

class PublishableKeyProvider(val publishableKey: String) : sx.a_2<String> {
    override fun get(): String {
        return publishableKey
    }
}
