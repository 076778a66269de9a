/*
 * Builds a jt.c_2 from the stored context and work context plus field a of the args, and passes
 * null when the args are null.
 */
package app.payment.di

import android.content.Context
import kotlin.coroutines.CoroutineContext

class PaymentSessionFactoryFunction(
    val context: Context,
    val workContext: CoroutineContext,
) : Function1<jt.e0_2?, jt.c_2> {
    override fun invoke(paymentArgs: jt.e0_2?): jt.c_2 {
        return jt.c_2(
            context,
            paymentArgs?.a,
            workContext,
        )
    }
}
