/*
 * Supplies the client secret by reading field a of the kt.c_2 args from the provider, then passing
 * it to CoreUtils.checkNotNull.
 */
package app.payment.di

import app.util2.CoreUtils

class ClientSecretFactory(
    val module: PaymentModule,
    argsFactory: iw.e_2<kt.c_2>,
) : iw.d_2<String> {
    val argsProvider: sx.a_2<kt.c_2> = argsFactory

    override fun get(): String {
        val args = argsProvider.get()
        val clientSecret = args.a
        CoreUtils.checkNotNull(clientSecret)
        return clientSecret
    }
}
