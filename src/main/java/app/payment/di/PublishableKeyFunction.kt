/*
 * Returns field a of the current configuration on every call.
 */
package app.payment.di

class PublishableKeyFunction(val paymentConfigurationProvider: sx.a_2<er.q_2>) :
    Function0<String> {
    override fun invoke(): String {
        return paymentConfigurationProvider.get().a
    }
}
