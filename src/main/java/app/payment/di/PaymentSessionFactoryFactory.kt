/*
 * Creates a PaymentSessionFactoryFunction from the app context and the work coroutine context,
 * each fetched from its provider on every get call.
 */
package app.payment.di

import android.content.Context
import kotlin.coroutines.CoroutineContext

class PaymentSessionFactoryFactory(
    val appContextProvider: sx.a_2<Context>,
    val workContextProvider: sx.a_2<CoroutineContext>,
) : iw.d_2<PaymentSessionFactoryFunction> {
    override fun get(): PaymentSessionFactoryFunction {
        return PaymentSessionFactoryFunction(appContextProvider.get(), workContextProvider.get())
    }
}
