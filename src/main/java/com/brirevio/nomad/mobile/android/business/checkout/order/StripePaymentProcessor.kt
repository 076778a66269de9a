/*
 * Drives a Stripe PaymentSheet FlowController for checkout, configured from a client auth model.
 * The controller is created in onCreate, so this processor must observe the fragment's lifecycle
 * before confirm, presentPaymentOptions or configInternal run, or the lateinit field throws. Both
 * confirm and presentPaymentOptions configure when not yet configured, suspending until Stripe's
 * config callback, and they act only if isConfigured then holds. The controller's callbacks go to
 * forwarder objects built with this processor, and configuration results leave through the
 * constructor lambdas.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.clicklisteners.getColor
import app.clicklisteners.getString
import app.crash.Logger
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.ClientAuthModel
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.CreateIntentResult
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import app.checkout.order.PaymentIntentCreator
import app.checkout.order.PaymentMethodForwarder
import app.checkout.order.PaymentSheetResultForwarder
import com.stripe.android.paymentsheet.model.PaymentOption
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * onConfigResult runs only when configuration fails, with the error and the confirmAfter argument,
 * while onPaymentResult runs after every configuration callback with the current payment option.
 */
class StripePaymentProcessor constructor(
    private val fragment: Fragment,
    private val onConfigResult: (e: Throwable?, flag: Boolean) -> Unit,
    val onPaymentResult: (paymentOption: PaymentOption?) -> Unit,
    val paymentSheetLauncher: suspend (String, String?) -> CreateIntentResult,
    val onPaymentSheetResult: (paymentResult: PaymentSheetResult) -> Unit
) : DefaultLifecycleObserver {

    /**
     * It is assigned only in onCreate, and touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var flowController: PaymentSheet.FlowController

    /**
     * It is cleared at the start of each configInternal call and on failure, and set only by a
     * successful config callback.
     */
    private var isConfigured = false

    private fun registerPaymentSheet() {
        flowController = PaymentSheet.FlowController.create(
            fragment,
            PaymentMethodForwarder(this),
            PaymentIntentCreator(this),
            PaymentSheetResultForwarder(this)
        )
    }

    suspend fun confirm(
        authModel: ClientAuthModel
    ) {
        // This configures on first use, and a failure leaves isConfigured false, so the check
        // below skips confirming after onConfigResult has already reported the error.
        if (!isConfigured) {
            configInternal(
                authModel = authModel,
                confirmAfter = true
            )
        }
        if (isConfigured) {
            try {
                // Exceptions are logged and swallowed, so the caller gets no signal of a failed
                // confirm.
                flowController.confirm()
            } catch (e: Exception) {
                Logger.error("confirm payment exception:${e.localizedMessage}")
            }
        }
    }

    /**
     * It uses the same lazy configuration and error handling as confirm, but opens the payment
     * method chooser instead of confirming.
     */
    suspend fun presentPaymentOptions(
        authModel: ClientAuthModel
    ) {
        if (!isConfigured) {
            configInternal(
                authModel = authModel,
                confirmAfter = true
            )
        }
        if (isConfigured) {
            try {
                flowController.presentPaymentOptions()
            } catch (e: Exception) {
                Logger.error("present payment options exception:${e.localizedMessage}")
            }
        }
    }

    /**
     * Suspends until the configuration callback fires, then returns true on success and false on
     * failure. If that callback never comes, the caller stays suspended until its coroutine is
     * cancelled.
     */
    suspend fun configInternal(
        authModel: ClientAuthModel,
        confirmAfter: Boolean
    ): Boolean {
        return suspendCancellableCoroutine { continuation ->
            isConfigured = false
            val currencyCode = authModel.currency
            val publishableKey = authModel.publishableKey
            val customerId = authModel.customerId
            val customerEphemeralKeySecret = authModel.customerEphemeralKeySecret

            // Stripe's global configuration is updated only when a key is present, otherwise an
            // earlier init stays in effect.
            if (publishableKey != null) {
                val context = fragment.requireContext()
                PaymentConfiguration.init(context, publishableKey)
            }

            // Both the id and the ephemeral key secret are needed, and with either one missing the
            // sheet runs without a customer.
            val customerConfiguration = if (customerId != null && customerEphemeralKeySecret != null) {
                PaymentSheet.CustomerConfiguration(
                    id = customerId,
                    ephemeralKeySecret = customerEphemeralKeySecret
                )
            } else {
                null
            }

            val mEnvironment = PaymentSheet.GooglePayConfiguration.Environment.Production

            // Google Pay uses the production environment and takes the auth model's currency as
            // given.
            val googlePayConfiguration = PaymentSheet.GooglePayConfiguration(
                mEnvironment,
                "US",
                currencyCode,
                null,
                null
            )

            val primaryText = getColor(R.color.primary_text)
            val secondaryText = getColor(R.color.secondary_text)
            val primaryBlueText = getColor(R.color.primary_blue)
            val midnight400 = getColor(R.color.midnight_400)

            val midnight300 = getColor(R.color.midnight_300)
            val warning = getColor(R.color.ginger_300)

            val paymentColors = PaymentSheet.Colors(
                primary = primaryBlueText,
                surface = midnight400,
                component = midnight300,
                componentBorder = secondaryText,
                componentDivider = secondaryText,
                onComponent = primaryText,
                onSurface = primaryText,
                subtitle = secondaryText,
                placeholderText = secondaryText,
                appBarIcon = primaryText,
                error = warning
            )

            val shape = PaymentSheet.Shapes(
                cornerRadiusDp = 12f,
                borderStrokeWidthDp = 1f
            )
            val keyMaterial = PaymentSheet.Typography(
                sizeScaleFactor = 1f,
                fontResId = R.font.urbanist_bold
            )

            val fieldView = PaymentSheet.PrimaryButton(
                shape = PaymentSheet.PrimaryButtonShape(
                    cornerRadiusDp = 30f
                ),
                typography = PaymentSheet.PrimaryButtonTypography(
                    fontResId = R.font.urbanist_bold,
                    fontSizeSp = 16f
                )
            )
            // Light and dark schemes share one palette, so the sheet looks the same in either
            // theme.
            val appearance = PaymentSheet.Appearance(
                colorsLight = paymentColors,
                colorsDark = paymentColors,
                shapes = shape,
                typography = keyMaterial,
                primaryButton = fieldView
            )
            val mConfiguration = PaymentSheet.Configuration(
                merchantDisplayName = getString(R.string.app_name),
                customer = customerConfiguration,
                googlePay = googlePayConfiguration,
                appearance = appearance
            )
            // The currency falls back to USD when the auth model has none, and only card payments
            // are offered, set up for later off-session use and captured automatically.
            flowController.configureWithIntentConfiguration(
                PaymentSheet.IntentConfiguration(
                    mode = PaymentSheet.IntentConfiguration.Mode.Payment(
                        amount = 1,
                        currency = currencyCode ?: "USD",
                        setupFutureUse = PaymentSheet.IntentConfiguration.SetupFutureUse.OffSession,
                        captureMethod = PaymentSheet.IntentConfiguration.CaptureMethod.Automatic
                    ),
                    paymentMethodTypes = listOf(
                        "card"
                    )
                ), mConfiguration, object : PaymentSheet.FlowController.ConfigCallback {
                    // This runs for both outcomes: the current payment option, null when none is
                    // selected, is reported first, and then the suspended caller is resumed.
                    override fun onConfigured(success: Boolean, error: Throwable?) {
                        val action: PaymentOption? = flowController.getPaymentOption()
                        onPaymentResult.invoke(action)

                        if (success) {
                            Logger.info("config flow success:$action")
                            isConfigured = true
                            continuation.resume(true)
                        } else {
                            Logger.error("config flow fail:${error?.message}")
                            isConfigured = false
                            // The failure is reported before resuming, so the caller's next
                            // isConfigured check already sees false.
                            onConfigResult.invoke(error, confirmAfter)
                            continuation.resume(false)
                        }
                    }
                }
            )
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        registerPaymentSheet()
    }

}
