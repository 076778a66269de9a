/*
 * Builds the networking repository from an Application, the a_3 args and providers for a work
 * context and an error logger. createRepository wires two ArgsSupplier instances, an analytics
 * request factory and an error reporter into com.stripe.android.networking.a_2. serialUtils and
 * errorRepository are consumed when building the two providers.
 */
package app.payment.di2

import android.app.Application
import androidx.lifecycle.q0_2
import at.a_2.a_3
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import ur.i_2
import ux.z_2
import wy.z0_2

class PaymentSheetDependencies(
    serialUtils: sh.b_2,
    errorRepository: rr.a_2,
    val application: Application,
    viewModelProvider: z0_2<com.stripe.android.payments.bankaccount.ui.b_2>,
    lifecycleOwner: q0_2,
    val args: a_3
) {
    val bankAccountViewModelProvider = viewModelProvider
    /**
     * Both providers are wrapped by iw.c_2.b; each get() call below reads from the wrapper.
     */
    val workContextProvider = iw.c_2.b(rh.c_2.a(serialUtils))
    val errorLoggerProvider = iw.c_2.b(rr.b_2(errorRepository, ys.b_2.a_2.a))

    fun createRepository(): com.stripe.android.networking.a_2 {
        val argsSupplier = ArgsSupplier(args)
        val workContext = workContextProvider.get()
        val workDispatcher = z_2.a
        val argsSupplier1 = ArgsSupplier(args)
        val analyticsRequestFactory = PaymentAnalyticsRequestFactory(
            application,
            argsSupplier1,
            workDispatcher
        )
        // The reporter and the repository each take their own get() result from the error logger
        // and work context providers.
        val errorLogger = errorLoggerProvider.get()
        val workContext1 = workContextProvider.get()
        val errorReporter = i_2(
            errorLogger,
            workContext1
        )
        val errorLogger1 = errorLoggerProvider.get()
        return com.stripe.android.networking.a_2(
            application,
            argsSupplier,
            workContext,
            workDispatcher,
            analyticsRequestFactory,
            errorReporter,
            errorLogger1
        )
    }
}
