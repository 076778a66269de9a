/*
 * Supplies a StripeAccountIdFunction wrapping the configuration provider, which it reads on each
 * call.
 */
package app.payment.di

class StripeAccountIdFactory(val paymentConfigurationProvider: sx.a_2<er.q_2>) :
    iw.d_2<StripeAccountIdFunction> {
    override fun get(): StripeAccountIdFunction {
        return StripeAccountIdFunction(paymentConfigurationProvider)
    }
}
