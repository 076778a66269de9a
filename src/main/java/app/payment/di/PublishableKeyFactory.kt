/*
 * Supplies a PublishableKeyFunction bound to the configuration provider itself, so the key is read
 * from the configuration each time the function runs, not when get is called.
 */
package app.payment.di

class PublishableKeyFactory(paymentConfigurationFactory: PaymentConfigurationFactory) :
    iw.d_2<PublishableKeyFunction> {
    val paymentConfigurationProvider: sx.a_2<er.q_2> = paymentConfigurationFactory

    override fun get(): PublishableKeyFunction {
        return providePublishableKey(paymentConfigurationProvider)
    }

    companion object {
        fun providePublishableKey(paymentConfiguration: sx.a_2<er.q_2>): PublishableKeyFunction {
            return PublishableKeyFunction(paymentConfiguration)
        }
    }
}
