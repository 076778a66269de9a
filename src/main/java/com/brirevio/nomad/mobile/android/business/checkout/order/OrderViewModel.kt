/*
 * Holds the checkout screen's state and drives its payment. The plan, DorleTix, destination and
 * final-price loaders each launch a coroutine in viewModelScope and pass this view model to it, so
 * their results arrive in its LiveData and one-shot events. Payment goes through
 * updatePaymentMethodWithReturn: it updates the payment method with the amount and plan, then
 * hands Stripe a client secret, and for a balance payment it also starts order creation itself.
 * The flags isPaymentProcessing and isPaymentInitiated are set here and cleared both here and by
 * PaymentSheetResultHandler. The tracking helpers build semicolon-joined summaries from the loaded
 * plan and the requested promo and credits.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.events.CheckoutTracker
import app.analytics.events.PaymentEvent
import app.analytics.events.PaymentEventBuilder
import app.analytics.events.PaymentTargetEvent
import app.clicklisteners.LoadingViewModel
import app.clicklisteners.Result
import app.clicklisteners.SingleLiveEvent
import app.order.OrderRepository
import app.checkout.order.getDestinationInfoCoroutine
import app.checkout.order.getDorleTixInfoCoroutine
import app.checkout.order.getFinalPriceCoroutine
import app.checkout.order.getPlanInfoCoroutine
import app.checkout.order.preConfigPaymentCoroutine
import app.checkout.order.fetchRecentPaymentMethodCoroutine
import app.user2.UserRepository
import app.util2.CoreUtils
import com.brirevio.nomad.mobile.android.business.checkout.order.bean.DoNothingException
import com.brirevio.nomad.mobile.android.business.checkout.order.bean.PaymentInfo
import com.brirevio.nomad.mobile.android.domain.model.ClientAuthModel
import com.brirevio.nomad.mobile.android.domain.model.CreditsModel
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrderModel
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel
import com.brirevio.nomad.mobile.android.domain.model.UpdatePaymentMethodRspModel
import com.stripe.android.paymentsheet.CreateIntentResult
import com.stripe.android.paymentsheet.model.PaymentOption
import kotlinx.coroutines.launch
import shop.ShopRepository
import sms.SmsRepository

/**
 * Inherits showLoading and hideLoadingDelayed from LoadingViewModel, and uses them around the
 * payment-method update.
 */
class OrderViewModel : LoadingViewModel() {
    /**
     * In the code shown here, paymentRepository supplies the client auth and the payment-method
     * update, and creditsRepository supplies the currency unit.
     */
    val paymentRepository = OrderRepository()
    val orderRepository = ShopRepository()
    val planRepository = SmsRepository()
    val creditsRepository = UserRepository()


    /**
     * Parameters for creating an order, passed to CreateOrderCoroutine; the payment-method update
     * reads only planId from them.
     */
    data class CreateOrderInfo(
        val planId: String,
        val iccid: String?,
        val lastOrderId: String?,
        val countryCode: String?,
        val regionCode: String?,
        val promoId: String?,
        val points: Int?,
        val pointsUnit: String?,
        val isDorleTix: Boolean
    )

    // --- core plan data ----------------------------------------------------
    val planLiveData = MutableLiveData<PlanModel>()
    /**
     * Each "Data" field is the same object as its "LiveData" or "Event" partner, so a value set
     * through either name reaches the same observers.
     */
    val planData = planLiveData
    val dorleTixLiveData = MutableLiveData<DorleTixModel>()
    val dorleTixData = dorleTixLiveData
    /** The destination's display name; orderResultLiveData holds its flag or colour. */
    val destinationName = MutableLiveData<String?>()
    val orderResultLiveData = MutableLiveData<String?>()
    val orderResultData = orderResultLiveData

    /** Whether the plan details are folded away (the summary row toggles it). */
    val isFolded = MutableLiveData(true)

    // --- events ------------------------------------------------------------
    val submitEvent = SingleLiveEvent<Unit>()
    val submitEventData = submitEvent

    val orderEvent = SingleLiveEvent<Result<Any?>>()
    val orderEventData = orderEvent


    val paymentEvent = SingleLiveEvent<Result<Any?>>()
    val paymentEventData = paymentEvent
    val cancelEvent = SingleLiveEvent<Result<Any?>>()
    val cancelEventData = cancelEvent

    /** Receives a failed payment-method update. */
    val errorEvent = SingleLiveEvent<Result<Any?>>()
    val errorEventData = errorEvent

    // --- payment state -----------------------------------------------------
    val paymentInfoLiveData = MutableLiveData<PaymentInfo?>()
    val paymentInfoData = paymentInfoLiveData
    val billingLiveData = MutableLiveData<PaymentOption?>()
    val billingData = billingLiveData

    val balanceLiveData = MutableLiveData<PaymentOption?>()
    val balanceData = balanceLiveData

    /** Latest checkout state; a successful value may carry the final price. */
    val checkoutStateLiveData = MutableLiveData<Result<Any?>?>()
    val checkoutStateData = checkoutStateLiveData

    val navigationEvent = SingleLiveEvent<Result<Any?>>()
    val navigationEventData = navigationEvent

    val dialogEvent = SingleLiveEvent<Result<Any?>>()
    val dialogEventData = dialogEvent

    val toastEvent = SingleLiveEvent<Result<Any?>>()
    val toastEventData = toastEvent

    val retryEvent = SingleLiveEvent<Result<Any?>>()
    val retryEventData = retryEvent

    /** The result of changing the profile's currency. */
    val currencyProfileEvent = SingleLiveEvent<Result<Any?>>()

    val isLoadingLiveData = MutableLiveData<Boolean>()
    val isLoadingData = isLoadingLiveData

    val purchaseEvent = SingleLiveEvent<Result<Any?>>()
    val purchaseEventData = purchaseEvent

    val refreshEvent = SingleLiveEvent<Result<Any?>>()
    val refreshEventData = refreshEvent


    /**
     * Checkout state that the fragment and the payment callbacks read and write directly; tracking
     * uses requestPromo and requestCredits.
     */
    var planId: String? = null
    var iccid: String? = null
    var lastOrderId: String? = null
    var destinationKey: String? = null
    var isNational: Boolean = false
    var isWaitingPayPal: Boolean = false
    /**
     * isPaymentProcessing is true from the start of updatePaymentMethodWithReturn until a failure,
     * a missing client secret, a cancel or one of the clear methods resets it; isPaymentInitiated
     * is true only while the repository update is in flight.
     */
    var isPaymentProcessing: Boolean = false
    var isPaymentInitiated: Boolean = false
    var hasPendingOrder: Boolean = false
    var usedPoints: Int? = null
    var usedPointsUnit: String? = null
    var appliedPromo: PromoModel? = null
    var appliedCredits: CreditsModel? = null
    var requestPromo: PromoModel? = null
    var requestCredits: CreditsModel? = null
    var selectedPaymentMethodId: String? = null

    /**
     * Only a successful result is rebuilt: its ClientAuthModel gets the user's currency unit. Any
     * other result is returned unchanged.
     */
    suspend fun fetchClientAuth(): Result<Any?> {
        val result = paymentRepository.getClientAuthInfo()
        return if (CoreUtils.isSuccessState(result)) {
            // If the success value is not a ClientAuthModel, the result becomes Success(null)
            // rather than a failure.
            val model = (result as? Result.Success<*>)?.value as? ClientAuthModel
            model?.currency = creditsRepository.getCurrencyUnit()
            Result.Success(model)
        } else {
            result
        }
    }

    suspend fun updatePaymentMethodWithReturn(
        clientToken: String?, paymentMethodId: String?, createOrderInfo: CreateOrderInfo,
        isBalancePayment: Boolean, amount: Float?, amountUnit: String?): CreateIntentResult {
        // Both flags are raised before the suspending call, so a PaymentSheet failure that arrives
        // during the update sees isPaymentInitiated still true.
        this.isPaymentProcessing = true
        this.isPaymentInitiated = true
        showLoading()
        val updatePaymentMethodResult = paymentRepository.updatePaymentMethod(
            clientToken, paymentMethodId, amount, amountUnit, createOrderInfo.planId
        )
        this.isPaymentInitiated = false
        // A Failure hides the loading indicator, reports through errorEvent and returns a Failure
        // that Stripe is given. Any other non-success result throws.
        if (updatePaymentMethodResult !is Result.Success<*>) {
            if (updatePaymentMethodResult is Result.Failure) {
                hideLoadingDelayed()
                errorEvent.value = updatePaymentMethodResult
                isPaymentProcessing = false
                return CreateIntentResult.Failure(DoNothingException())
            }
            throw NoWhenBranchMatchedException()
        }
        // For a balance payment the order is created here, in a coroutine this method does not
        // wait for. Stripe card payments pass false and create the order in
        // PaymentSheetResultHandler once the sheet completes.
        if (isBalancePayment) {
            viewModelScope.launch {
                CreateOrderCoroutine(this@OrderViewModel, createOrderInfo).run()
            }
        }
        val clientSecret = (updatePaymentMethodResult.value as? UpdatePaymentMethodRspModel)?.clientSecret
        // A successful update with no client secret still fails the intent and clears the
        // processing flag.
        return if (clientSecret != null) {
            CreateIntentResult.Success(clientSecret)
        } else {
            isPaymentProcessing = false
            CreateIntentResult.Failure(DoNothingException())
        }
    }


    /**
     * With the "braintree" provider, the id is the card type name derived from the stored
     * PaymentInfo. Otherwise it is the id that StripeProcessorLambda remembered.
     */
    fun resolvePaymentMethodId(): String? =
        if (OrderRepository.paymentProvider == "braintree") {
            CheckoutTracker.cardTypeName(paymentInfoData.value?.paymentMethod)
        } else {
            selectedPaymentMethodId
        }

    fun trackCheckoutClick(amount: String?) {
        // Without a loaded plan, nothing is tracked.
        val plan = planData.value ?: return
        val paymentMethodId = resolvePaymentMethodId()
        val promo = requestPromo
        // This first summary field holds the destination name, or "" when none is set, so a
        // missing name makes the summary start with a semicolon.
        val promoCodeEntered = destinationName.value ?: ""
        // Five semicolon-joined fields: the destination name, amount and unit, duration, price and
        // unit, and provider; a null amount argument is sent as "".
        val planSummary = "$promoCodeEntered;${plan.formattedAmountAndUnit};${plan.formattedDuration};" +
            "${plan.formattedPriceAndUnit};${plan.provider}"
        CheckoutTracker.a("Checkout_Click", PaymentEvent(amount.orEmpty(), paymentMethodId, promo, planSummary))
    }

    fun trackOrderCreated(orderType: String?, orderModel: OrderModel) {
        // Returns without tracking when no plan is loaded; a null orderType is sent as "" in both
        // type arguments.
        val plan = planData.value ?: return
        CheckoutTracker.trackPaymentComplete(
            plan, destinationName.value ?: "", orderModel, requestPromo, requestCredits,
            orderType.orEmpty(), orderType.orEmpty(), resolvePaymentMethodId()
        )
    }

    fun trackPaymentComplete(phoneOrder: PhoneNumberOrderModel, orderType: String?) {
        val promo = requestPromo
        val credits = requestCredits
        val paymentMethodId = resolvePaymentMethodId()
        // Six fields ending in the literal SMS. Null parts are rendered by the string template as
        // the text null, so an order without destination info starts with "null;".
        val orderSummary = "${phoneOrder.destinationSimpleInfo?.name};" +
            "${phoneOrder.planInfo?.formattedAmountAndUnit};" +
            "${phoneOrder.planInfo?.formattedDuration};" +
            "${phoneOrder.planInfo?.formattedPriceAndUnitByCurrency()};" +
            "${phoneOrder.planInfo?.provider};" +
            "${phoneOrder.incomingPhoneNumber?.phoneNumber};SMS"
        // The applied flag is the string "true" or "false", based only on whether requestPromo is
        // set.
        val promoCodeApplied = if (promo != null) "true" else "false"
        CheckoutTracker.a(
            "Checkout_Payment_Complete",
            PaymentEventBuilder(
                orderSummary, promoCodeApplied, promo, phoneOrder,
                orderType.orEmpty(), orderType.orEmpty(), paymentMethodId, credits
            )
        )
    }

    /**
     * The loaders are fire-and-forget: they return at once and are cancelled if the view model is
     * cleared before they finish.
     */
    fun getPlanInfo(planId: String) {
        viewModelScope.launch { getPlanInfoCoroutine(this@OrderViewModel, planId) }
    }

    fun getDorleTixInfo(dorleTixId: String) {
        viewModelScope.launch { getDorleTixInfoCoroutine(this@OrderViewModel, dorleTixId) }
    }

    fun getDestinationInfo(isRegion: Boolean, code: String) {
        viewModelScope.launch { getDestinationInfoCoroutine(isRegion, this@OrderViewModel, code) }
    }

    /** The quote for the plan with the requested promo and points; it comes as checkoutStateLiveData. */
    fun getFinalPrice(planId: String, promoId: String?, points: Int?, pointsUnit: String?, type: String?) {
        viewModelScope.launch { getFinalPriceCoroutine(this@OrderViewModel, planId, promoId, points, pointsUnit, type) }
    }

    /** Stripe: the client auth to configure the payment sheet with comes as orderEvent. */
    fun preConfigStripePayment(clientAuth: ClientAuthModel?) {
        viewModelScope.launch { preConfigPaymentCoroutine(this@OrderViewModel, clientAuth) }
    }

    /** Braintree: the last used payment method is fetched, then submitEvent fires. */
    fun preConfigBraintreePayment(clientAuth: ClientAuthModel?, processor: BraintreePaymentProcessor) {
        viewModelScope.launch { fetchRecentPaymentMethodCoroutine(clientAuth, this@OrderViewModel, processor) }
    }

    /**
     * Does nothing when clientAuth is null.
     */
    suspend fun presentStripePaymentSheet(clientAuth: ClientAuthModel?, processor: StripePaymentProcessor) {
        clientAuth?.let { processor.presentPaymentOptions(it) }
    }

    /** Saves the payment method, then creates the order (a balance payment). */
    fun updatePaymentMethodCoroutine(gateway: String?, paymentMethodId: String, orderParams: CreateOrderInfo) {
        viewModelScope.launch { UpdatePaymentMethodCoroutine(this@OrderViewModel, gateway, paymentMethodId, orderParams).run() }
    }

    /**
     * This method and handleAuthFailure both only reset isPaymentProcessing. clearState only
     * resets isPaymentInitiated.
     */
    fun clearProcessingState() {
        isPaymentProcessing = false
    }

    fun clearState() {
        isPaymentInitiated = false
    }

    fun handleAuthFailure() {
        isPaymentProcessing = false
    }

    /**
     * Shares the Checkout_Click name with trackCheckoutClick and differs only by its
     * PaymentTargetEvent payload.
     */
    fun trackAction(target: String) {
        CheckoutTracker.a("Checkout_Click", PaymentTargetEvent(target))
    }
}
