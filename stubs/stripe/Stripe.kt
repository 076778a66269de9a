/*
 * Stands in for Stripe Android's PaymentSheet (com.stripe:paymentsheet): it needs Jetpack Compose
 * and Google Pay, which are not served, so it can't run here. Only the members the app calls.
 *
 * No sheet opens. The payment-options sheet picks what [StripeStandIn.option] holds, and confirm()
 * answers as [StripeStandIn.pays] says: by default the user cancelled and nothing is paid. Only a
 * test's own call ([StripeStandIn.payWithCard]) makes confirm() go on to create the intent (the
 * app's own callback) and complete.
 */
package com.stripe.android.paymentsheet

import android.content.Context
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.model.PaymentOption
import kotlinx.coroutines.launch

/** What the stand-in sheets answer. Set by tests only; [reset] puts back "cancelled". */
object StripeStandIn {
    /** The option the payment-options sheet picks; null = the user closed it without choosing. */
    @JvmField var option: PaymentOption? = null

    /** Whether confirm() pays; false = the user cancelled the payment. */
    @JvmField var pays: Boolean = false

    /** The payment method id confirm() hands to the app's intent callback. */
    @JvmField var paymentMethodId: String = "pm_card_visa"

    @JvmStatic
    fun payWithCard(label: String = "Visa ···· 4242", paymentMethodId: String = "pm_card_visa") {
        option = PaymentOption(0, label)
        this.paymentMethodId = paymentMethodId
        pays = true
    }

    @JvmStatic
    fun reset() {
        option = null
        pays = false
        paymentMethodId = "pm_card_visa"
    }
}

sealed class CreateIntentResult {
    class Success(val clientSecret: String) : CreateIntentResult()
    class Failure(val cause: Exception, val displayMessage: String? = null) : CreateIntentResult()
}

fun interface CreateIntentCallback {
    suspend fun onCreateIntent(paymentMethod: PaymentMethod, shouldSavePaymentMethod: Boolean): CreateIntentResult
}

sealed class PaymentSheetResult {
    object Completed : PaymentSheetResult()
    object Canceled : PaymentSheetResult()
    class Failed(val error: Throwable) : PaymentSheetResult()
}

fun interface PaymentSheetResultCallback {
    fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult)
}

fun interface PaymentOptionCallback {
    fun onPaymentOption(paymentOption: PaymentOption?)
}

class PaymentSheet private constructor() {

    class Configuration(
        val merchantDisplayName: String,
        val customer: CustomerConfiguration? = null,
        val googlePay: GooglePayConfiguration? = null,
        val appearance: Appearance = Appearance(),
    )

    class CustomerConfiguration(val id: String, val ephemeralKeySecret: String)

    class GooglePayConfiguration(
        val environment: Environment,
        val countryCode: String,
        val currencyCode: String? = null,
        val amount: Long? = null,
        val label: String? = null,
    ) {
        enum class Environment { Production, Test }
    }

    class Appearance(
        val colorsLight: Colors? = null,
        val colorsDark: Colors? = null,
        val shapes: Shapes? = null,
        val typography: Typography? = null,
        val primaryButton: PrimaryButton? = null,
    )

    class Colors(
        @ColorInt val primary: Int, @ColorInt val surface: Int, @ColorInt val component: Int,
        @ColorInt val componentBorder: Int, @ColorInt val componentDivider: Int, @ColorInt val onComponent: Int,
        @ColorInt val subtitle: Int, @ColorInt val placeholderText: Int, @ColorInt val onSurface: Int,
        @ColorInt val appBarIcon: Int, @ColorInt val error: Int,
    )

    class Shapes(val cornerRadiusDp: Float, val borderStrokeWidthDp: Float)

    class Typography(val sizeScaleFactor: Float, val fontResId: Int?)

    class PrimaryButton(val shape: PrimaryButtonShape = PrimaryButtonShape(), val typography: PrimaryButtonTypography = PrimaryButtonTypography())

    class PrimaryButtonShape(val cornerRadiusDp: Float? = null, val borderStrokeWidthDp: Float? = null)

    class PrimaryButtonTypography(val fontResId: Int? = null, val fontSizeSp: Float? = null)

    class IntentConfiguration(val mode: Mode, val paymentMethodTypes: List<String> = emptyList()) {
        sealed class Mode {
            class Payment(
                val amount: Long, val currency: String, val setupFutureUse: SetupFutureUse? = null,
                val captureMethod: CaptureMethod = CaptureMethod.Automatic,
            ) : Mode()
        }

        enum class SetupFutureUse { OnSession, OffSession }
        enum class CaptureMethod { Automatic, AutomaticAsync, Manual }
    }

    interface FlowController {
        fun interface ConfigCallback {
            fun onConfigured(success: Boolean, error: Throwable?)
        }

        fun configureWithIntentConfiguration(intentConfiguration: IntentConfiguration, configuration: Configuration?, callback: ConfigCallback)
        fun getPaymentOption(): PaymentOption?
        fun presentPaymentOptions()
        fun confirm()

        companion object {
            fun create(
                fragment: Fragment,
                paymentOptionCallback: PaymentOptionCallback,
                createIntentCallback: CreateIntentCallback,
                paymentResultCallback: PaymentSheetResultCallback,
            ): FlowController = StandInFlowController(fragment, paymentOptionCallback, createIntentCallback, paymentResultCallback)
        }
    }

    private class StandInFlowController(
        private val fragment: Fragment,
        private val paymentOptionCallback: PaymentOptionCallback,
        private val createIntentCallback: CreateIntentCallback,
        private val paymentResultCallback: PaymentSheetResultCallback,
    ) : FlowController {
        private var option: PaymentOption? = null

        /**
         * No configuration is loaded from Stripe: the callback reports success at once, whatever
         * intent or configuration is passed.
         */
        override fun configureWithIntentConfiguration(
            intentConfiguration: IntentConfiguration, configuration: Configuration?, callback: FlowController.ConfigCallback,
        ) = callback.onConfigured(true, null)

        override fun getPaymentOption(): PaymentOption? = option

        /**
         * No sheet opens, unlike the library. The callback runs at once with StripeStandIn.option,
         * or with the earlier choice when that is null.
         */
        override fun presentPaymentOptions() {
            StripeStandIn.option?.let { option = it }
            paymentOptionCallback.onPaymentOption(option)
        }

        override fun confirm() {
            if (!StripeStandIn.pays || option == null) return paymentResultCallback.onPaymentSheetResult(PaymentSheetResult.Canceled)
            fragment.lifecycleScope.launch {
                // The library goes on to confirm the returned client secret with Stripe. Here
                // Success alone gives Completed, the secret is unused, and shouldSavePaymentMethod
                // is always false.
                val result = when (val intent = createIntentCallback.onCreateIntent(PaymentMethod(StripeStandIn.paymentMethodId, PaymentMethod.Type.Card), false)) {
                    is CreateIntentResult.Success -> PaymentSheetResult.Completed
                    is CreateIntentResult.Failure -> PaymentSheetResult.Failed(intent.cause)
                }
                paymentResultCallback.onPaymentSheetResult(result)
            }
        }
    }
}
