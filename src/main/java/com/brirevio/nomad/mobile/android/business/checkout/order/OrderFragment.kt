package com.brirevio.nomad.mobile.android.business.checkout.order

import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.viewbinding.ViewBinding
import com.braintreepayments.api.f3_2
import com.braintreepayments.api.j1_2
import com.braintreepayments.api.k1_2
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.checkout.order.bean.DoNothingException
import com.brirevio.nomad.mobile.android.business.checkout.order.bean.QueryOrderInfo
import com.brirevio.nomad.mobile.android.domain.model.CreditsModel
import com.brirevio.nomad.mobile.android.domain.model.FinalPriceModel
import com.brirevio.nomad.mobile.android.domain.model.PromoModel
import com.stripe.android.core.exception.APIConnectionException
import com.stripe.android.core.exception.APIException
import com.stripe.android.core.exception.AuthenticationException
import com.stripe.android.core.exception.InvalidResponseException
import com.stripe.android.core.exception.LocalStripeException
import com.stripe.android.core.exception.MaxRetryReachedException
import com.stripe.android.core.exception.PermissionException
import com.stripe.android.core.exception.RateLimitException
import com.stripe.android.exception.CardException
import app.analytics.events.CheckoutTracker
import app.analytics.events.PaymentMethodEvent
import app.analytics.events.ProfileEvents
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import base.formatStringRes
import base.handleResult
import base.launchOnLifecycle
import base.stringRes
import callbacks.EventObserver
import callbacks.RefreshCallback
import app.checkout.viewmodel.CheckoutViewModel
import app.order.OrderRepository
import databinding.ChoosePaymentMethodBinding
import app.ui.binding.OrderFragmentBinding
import app.error.ActionResult
import app.error.ErrorMessageMapper
import extensions.setRoundBackground
import extensions.setRoundStroke
import listeners.ViewClickListener
import app.checkout.order.OrderClickListener
import app.checkout.order.OrderFragmentArgs
import orderflow.OrderToQueryOrderDirection
import app.checkout.order.PaymentConfigFailureHandler
import app.checkout.order.PaymentDropInListener
import app.checkout.order.PaymentResultHandler
import orderflow.RefundPolicyLinkClick
import orderflow.RetryOrderAction
import orderflow.TermsLinkClick
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OrderFragment: BaseFragment<OrderFragmentBinding>() {

    lateinit var braintreePaymentProcessor: BraintreePaymentProcessor
    lateinit var braintreeNativePaypalProcessor: BraintreeNativePaypalProcessor
    lateinit var stripePaymentProcessor: StripePaymentProcessor

    lateinit var chooseMethodBinding: ChoosePaymentMethodBinding

    var isReady = false
    var isReturning = false

    val orderViewModel: OrderViewModel by viewModels()
    /**
     * Scoped to the CheckoutGraph navigation graph, so the required data, client auth and preset
     * promo are shared with the other screens in that graph.
     */
    val paymentViewModel: CheckoutViewModel by navGraphViewModels(R.id.CheckoutGraph)
    val args: OrderFragmentArgs by navArgs()

    override fun inflateContent(layout: FrameLayout): ViewBinding =
        OrderFragmentBinding.inflate(layoutInflater, layout, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val paymentProvider = OrderRepository.paymentProvider
        // Only the processors for the current provider are created. With "braintree" the Stripe
        // and PayPal processors stay uninitialized, and with "stripe" the Braintree drop-in
        // processor does. Reading the wrong lateinit throws UninitializedPropertyAccessException,
        // so any access must be guarded by the same provider check.
        if (paymentProvider == "braintree") {
            braintreePaymentProcessor = BraintreePaymentProcessor(this, PaymentDropInListener(this))
            lifecycle.addObserver(braintreePaymentProcessor)
        } else if (paymentProvider == "stripe") {
            stripePaymentProcessor = StripePaymentProcessor(
                this,
                PaymentConfigFailureHandler(this),
                PaymentResultHandler(this),
                StripeProcessorLambda(this, null),
                PaymentSheetResultHandler(this)
            )
            lifecycle.addObserver(stripePaymentProcessor)

            // The Stripe path also sets up native PayPal through Braintree.
            braintreeNativePaypalProcessor = BraintreeNativePaypalProcessor(this, PayPalCallbackListener(this))
            lifecycle.addObserver(braintreeNativePaypalProcessor)
        }

        // Loading stays visible until the requiredDataResult observer configures payment and
        // requests the quote.
        showLoading()
        requestRequiredData()
    }

    /**
     * The quote uses the requested promo and credits, not the applied ones. The "phone_number"
     * type is sent only for number plans.
     */
    fun requestOrderQuote() {
        orderViewModel.getFinalPrice(
            args.planId,
            orderViewModel.requestPromo?.id,
            orderViewModel.requestCredits?.points,
            orderViewModel.requestCredits?.pointsUnit,
            if (args.isPhoneNumber) "phone_number" else null
        )
    }

    fun requestRequiredData() {
        // Maps to four purchase types. With a topUpId it is NUMBER_TOPUP or TOPUP; without one it
        // is NEW_NUMBER or NEW_ESIM, depending on isPhoneNumber.
        val purchaseType = if (args.topUpId != null) {
            if (args.isPhoneNumber) "NUMBER_TOPUP" else "TOPUP"
        } else {
            if (args.isPhoneNumber) "NEW_NUMBER" else "NEW_ESIM"
        }
        val regionId: String?
        val countryId: String?
        if (args.isNational) {
            regionId = args.destinationKey
            countryId = null
        } else {
            countryId = args.destinationKey
            regionId = null
        }
        paymentViewModel.getRequiredData(args.planId, args.price, purchaseType, countryId, regionId)
    }

    override fun onBackPressed() {
        // While a payment is running, back is swallowed and the tap is not tracked.
        if (!orderViewModel.isPaying) {
            orderViewModel.trackAction("Back")
            super.onBackPressed()
        }
    }

    /**
     * Returns false when no successful quote is held, when the data is not a FinalPriceModel, or
     * when amount is null.
     */
    fun isFinalPriceZero(): Boolean {
        val data = (orderViewModel.finalPriceResult.value as? Result.Success<*>)?.data as? FinalPriceModel
        return data?.amount?.compareTo(0f) == 0
    }

    fun updatePointsUi(isUsePoints: Boolean, creditBalance: CreditsModel?) {
        if (isUsePoints) {
            binding.cltUsePoints.setRoundBackground(R.color.midnight_300, R.dimen.L)
            binding.ivUsePoints.setImageResource(R.drawable.ic_checkbox_checked_bg)
            val availablePoints = creditBalance?.availablePoints
            val usePoints = orderViewModel.usedPoints
            // Shows the balance left after the used points. With 500 available and 200 used it
            // shows 300 followed by the unit. If either value is null, the text is left unchanged.
            if (availablePoints != null && usePoints != null) {
                binding.tvAvailablePoints.text = stringRes(R.string.order_available_points) + (availablePoints - usePoints) + orderViewModel.usedPointsUnit
            }
        } else {
            binding.cltUsePoints.setRoundStroke(R.dimen.L)
            binding.ivUsePoints.setImageResource(R.drawable.ic_checkbox_default_bg)
            binding.tvAvailablePoints.text = stringRes(R.string.order_available_points) + creditBalance?.formattedAvailablePoints
        }
    }

    override fun onPause() {
        super.onPause()
        // isReturning is one-shot. It is reset before the delayed block is scheduled, so a later
        // pause does not schedule it again.
        if (isReturning) {
            isReturning = false
            launchOnLifecycle {
                //ensure hidden loading layout and enable -- > 0.5s
                delay(500)

                // After the delay, paying state, the button spinner and pull-to-refresh are
                // restored together.
                orderViewModel.isPaying = false
                binding.pbwConfirm.binding.btnPrimary.stopLoading()
                binding.refreshLayout.setEnableRefresh(true)
            }
        }
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.order_title)

        binding.clDetails.setRoundBackground(R.color.midnight_400, R.dimen.L)
        binding.clSummary.setRoundBackground(R.color.midnight_300, R.dimen.L)
        binding.cltUsePoints.setRoundStroke(R.dimen.L)

        //Init PlanModel
        val currency = args.currency
        val topUpId = args.topUpId
        val destinationKey = args.destinationKey
        val isNational = args.isNational
        orderViewModel.currency = currency
        orderViewModel.topUpId = topUpId
        orderViewModel.destinationKey = destinationKey
        orderViewModel.isNational = isNational
        //Init plan info
        if (args.isPhoneNumber) {
            orderViewModel.getDorleTixInfo(args.planId)
        } else {
            orderViewModel.getPlanInfo(args.planId)
        }
        orderViewModel.getDestinationInfo(isNational, destinationKey)
        binding.dbCurrency.setText("${orderViewModel.currencyRepository.getCurrencySymbol()} ${orderViewModel.currencyRepository.getCurrencyCode()}")
        // Reads the plan's current value once. This line does not update if planInfo or
        // dorleTixInfo changes later.
        binding.tvFinalPrice.text = (if (args.isPhoneNumber) orderViewModel.dorleTixInfo.value?.formattedPriceAndUnitByCurrency() else orderViewModel.planInfo.value?.formattedPriceAndUnitByCurrency())
        //Set onclick listeners
        binding.dbCurrency.setOnClickListener(OrderClickListener(this, 0))
        binding.clSummary.setOnClickListener(com.braintreepayments.api.a_2(this, 2))
        binding.cltUsePoints.setOnClickListener(j1_2(this, 4))
        binding.btnLinkPayment.setOnClickListener(k1_2(this, 2))
        binding.btnLinkPromo.setOnClickListener(com.braintreepayments.api.d_2(this, 4))
        binding.pbwConfirm.setOnClickListener(ViewClickListener(this, 2))
        binding.refreshLayout.setOnRefreshListener(RefreshCallback(this, 8))
    }

    override fun setupObservers() {
        // Pull-to-refresh is disabled exactly while the confirm button shows its spinner.
        orderViewModel.isLoading.observe(viewLifecycleOwner) {
            if (it) {
                binding.refreshLayout.setEnableRefresh(false)
                binding.pbwConfirm.binding.btnPrimary.startLoading()
            } else {
                binding.pbwConfirm.binding.btnPrimary.stopLoading()
                binding.refreshLayout.setEnableRefresh(true)
            }
        }
        orderViewModel.isFolded.observe(viewLifecycleOwner) { status ->
            if (status) {
                binding.clFolding.visibility = View.GONE
                binding.ivMore.setImageResource(R.drawable.ic_direction_down)
            } else {
                binding.clFolding.visibility = View.VISIBLE
                binding.ivMore.setImageResource(R.drawable.ic_direction_up)
            }
        }
        orderViewModel.destinationName.observe(viewLifecycleOwner) {
            binding.tvDestinationName.text = it
        }
        orderViewModel.orderEvent.observe(viewLifecycleOwner, EventObserver(this, 1))
        orderViewModel.planInfo.observe(viewLifecycleOwner) {
            // A top-up appends the top-up flag to the amount.
            binding.tvAmount.text = if (orderViewModel.topUpId != null) "${it.formattedAmountAndUnit} ${stringRes(R.string.top_up_flag)}" else it.formattedAmountAndUnit
            binding.tvDuration.text = formatStringRes(R.string.order_duration, it.formattedDuration.lowercase())
            binding.tvAmountData.text = formatStringRes(R.string.order_amount_data, it.formattedAmountAndUnit)
            binding.tvPrice.text = it.formattedPriceAndUnitByCurrency()
            //Track event
            CheckoutTracker.instance.logEvent("Checkout_View", PaymentMethodEvent(orderViewModel.getPurchaseSource(), orderViewModel.appliedPromo, orderViewModel.destinationName.value.orEmpty() + ";" + it.formattedAmountAndUnit + ";" +  it.formattedDuration  + ";" + it.formattedPriceAndUnit  + ";" + it.provider))

            val term = stringRes(R.string.onboard_term_and_conditions)
            val privacy = stringRes(R.string.order_privacy)

            // Uppercasing with Locale.ENGLISH keeps the match independent of the device locale. A
            // null provider falls to the default text.
            val message = when (it.provider?.uppercase(Locale.ENGLISH)) {
                "TRUPHONE" -> formatStringRes(R.string.order_agree_truphone, privacy, term)
                else -> formatStringRes(R.string.order_agree, privacy, term)
            }
            highlightTermsLinks(term, privacy, message, it.refundPolicyLink, it.tAndCLink)
        }
        orderViewModel.dorleTixInfo.observe(viewLifecycleOwner) {
            binding.tvAmount.text = if (orderViewModel.topUpId != null) "${it.formattedAmountAndUnit} ${stringRes(R.string.top_up_flag)}" else it.formattedAmountAndUnit
            binding.tvDuration.text = formatStringRes(R.string.order_duration, it.formattedDuration.lowercase())
            binding.tvAmountData.text = it.formattedAmountAndUnit
            binding.tvPrice.text = it.formattedPriceAndUnitByCurrency()

            val term = stringRes(R.string.onboard_term_and_conditions)
            val privacy = stringRes(R.string.order_privacy)
            // Number plans always use the generic agreement text, whatever the provider.
            val message = formatStringRes(R.string.order_agree, privacy, term)
            highlightTermsLinks(term, privacy, message, it.refundPolicyLink, it.tAndCLink)
        }
        orderViewModel.paymentConfigResult.observe(viewLifecycleOwner) { result ->
            result.handleResult(ConfigSuccessAction(result, this), ConfigErrorAction(this))
        }
        orderViewModel.paymentMethodResult.observe(viewLifecycleOwner) { result ->
            result.handleResult(PaymentMethodSuccessAction(result, this), PaymentMethodErrorAction(this))
        }
        orderViewModel.promoResult.observe(viewLifecycleOwner) { result ->
            result.handleResult(PromoSuccessAction(result, this), PromoErrorAction(this))
        }
        orderViewModel.paymentInfo.observe(viewLifecycleOwner) { paymentInfo ->
            if (paymentInfo != null) {
                //Has saved payment
                val paymentBrandNameResId = paymentInfo.paymentBrandNameResId
                val biller = if (paymentBrandNameResId != null) {
                    val brandNameResId = paymentBrandNameResId.toInt()
                    // PayPal shows only the brand name. Cards show the brand followed by " **** "
                    // and the payment description.
                    if (paymentInfo.paymentMethod == f3_2.PAYPAL) stringRes(brandNameResId) else "${stringRes(brandNameResId)} **** ${paymentInfo.paymentDescription}"
                } else null
                showPaymentMethod(biller, paymentInfo.paymentBrandDrawableResId)
            } else {
                //Add new payment method
                showAddPaymentMethod()
            }
        }
        orderViewModel.lastPaymentOption.observe(viewLifecycleOwner) { paymentOption ->
            if (paymentOption != null) {
                //Has saved payment
                val label = paymentOption.label
                // Replaces "·" with "*" in the label before display.
                val biller = label.replace("·", "*")
                // The PayPal prefix is matched ignoring case.
                if (label.startsWith("paypal", true)) {
                    lifecycleScope.launch(block = LastPaymentPaypalTrueCoroutine(2, null))
                } else {
                    lifecycleScope.launch(block = LastPaymentPaypalFalseCoroutine(2, null))
                }
                showPaymentMethod(biller, paymentOption.drawableResourceId)
            } else {
                //Add new payment method
                showAddPaymentMethod()
            }
        }
        orderViewModel.savedPaymentOption.observe(viewLifecycleOwner) { paymentOption ->
            if (paymentOption != null) {
                //Has saved payment
                val biller = paymentOption.label.replace("·", "*")
                chooseMethodBinding.btnPaymentMethod.visibility = View.VISIBLE
                chooseMethodBinding.btnPaymentMethod.setLinkBtnLogo(paymentOption.drawableResourceId)
                chooseMethodBinding.btnPaymentMethod.setLinkBtnText(biller)
            } else {
                //Add new payment method
                chooseMethodBinding.btnPaymentMethod.visibility = View.GONE
                // With no saved option, the logo drawable and text are cleared, not just hidden.
                chooseMethodBinding.btnPaymentMethod.binding.tvLinkText.setCompoundDrawables(null, null, null, null)
                chooseMethodBinding.btnPaymentMethod.setLinkBtnText("")
            }
        }
        orderViewModel.paymentResult.observe(viewLifecycleOwner) { result ->
            result.handleResult(onError = PaymentErrorAction(this))
        }
        orderViewModel.placeOrderResult.observe(viewLifecycleOwner) { result ->
            result.handleResult(OrderSuccessAction(result, this), PlaceOrderErrorAction(this))
            // isPaying is cleared after handleResult runs, on success and on error alike. The
            // other order results below follow the same rule.
            orderViewModel.isPaying = false
        }
        orderViewModel.smsOrderResult.observe(viewLifecycleOwner) { result ->
            result.handleResult(SmsOrderSuccessAction(result, this), SmsOrderErrorAction(this))
            orderViewModel.isPaying = false
        }
        orderViewModel.topUpResult.observe(viewLifecycleOwner) { result ->
            result.handleResult(OrderStateForwarder(result, this), TopUpErrorAction(this))
            orderViewModel.isPaying = false
        }
        orderViewModel.numberTopUpResult.observe(viewLifecycleOwner) { result ->
            result.handleResult(GatewayNavigationAction(result, this), NumberTopUpErrorAction(this))
            orderViewModel.isPaying = false
        }
        paymentViewModel.requiredDataResult.observe(viewLifecycleOwner) {
            // A pull-to-refresh only re-requests the quote. Payment preconfiguration and the
            // loading overlay run only when the data arrived outside a refresh.
            if (!binding.refreshLayout.isRefreshing) {
                showLoading()
                val paymentProvider = OrderRepository.paymentProvider
                if (paymentProvider == "stripe") {
                    orderViewModel.preConfigStripePayment(paymentViewModel.clientAuth)
                } else if (paymentProvider == "braintree") {
                    orderViewModel.preConfigBraintreePayment(paymentViewModel.clientAuth, braintreePaymentProcessor)
                }
            }
            // Reuse the promo chosen earlier in the checkout flow
            if (orderViewModel.appliedPromo == null && paymentViewModel.usePresetPromo) {
                orderViewModel.requestPromo = paymentViewModel.presetPromo
            }
            // Credits already applied are carried into the new quote request as the used points
            // and unit.
            if (orderViewModel.appliedCredits != null) {
                orderViewModel.requestCredits = CreditsModel(orderViewModel.usedPoints, orderViewModel.usedPointsUnit)
            }
            requestOrderQuote()
        }
        orderViewModel.hideLoadingEvent.observe(viewLifecycleOwner) {
            hideLoading()
        }
        orderViewModel.changeCurrencyResult.observe(viewLifecycleOwner) { result ->
            ProfileEvents.instance.trackAccountSetting("click", "change currency", result is Result.Success<*>)
            hideLoading()
            result.handleResult(CurrencySuccessAction(this), CurrencyErrorAction(this))
        }
        orderViewModel.finalPriceResult.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                hideLoading()
                if (binding.refreshLayout.isRefreshing) {
                    // The refresh header reports success only for a successful result.
                    binding.refreshLayout.finishRefresh(result is Result.Success<*>)
                }
                result.handleResult(FinalPriceSuccessAction(this), FinalPriceErrorAction(this))
            }
        }
        orderViewModel.pointsResult.observe(viewLifecycleOwner) { result ->
            hideLoading()
            result.handleResult(PointsSuccessAction(result, this), PointsErrorAction(this))
        }
        // The user picked a promo explicitly, so the preset is dropped and usePresetPromo is
        // cleared. Otherwise the next requiredDataResult would overwrite this choice with the
        // preset promo.
        setFragmentResultListener("ACTION_FOR_THIS_PROMO_REQUEST_KEY") { _, bundle ->
            paymentViewModel.usePresetPromo = false
            paymentViewModel.presetPromo = null
            // The class-typed getSerializable overload exists from API 33. Both branches yield
            // null when the key is missing or holds another type.
            orderViewModel.requestPromo = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("PROMO_OBJ", PromoModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("PROMO_OBJ") as? PromoModel
            }
            // Writing null clears the old quote before the new one is requested. The
            // finalPriceResult observer skips null, and isFinalPriceZero returns false until the
            // new quote arrives.
            orderViewModel._finalPriceResult.value = null
            if (orderViewModel.appliedCredits != null) {
                orderViewModel.requestCredits = CreditsModel(orderViewModel.usedPoints, orderViewModel.usedPointsUnit)
            }
            showLoading()
            requestOrderQuote()
        }
    }

    /**
     * Each LiveData is written only when it is non-null. Setting a value always dispatches to
     * observers, so an unguarded write of null would rerun showAddPaymentMethod needlessly.
     */
    fun resetPaymentState() {
        if (orderViewModel._paymentInfo.value != null) {
            orderViewModel._paymentInfo.value = null
        }
        val viewModel = orderViewModel
        if (viewModel._lastPaymentOption.value != null) {
            viewModel._lastPaymentOption.value = null
        }
        viewModel.pendingPayment = null
    }

    /**
     * The order uses the applied promo and credits, unlike requestOrderQuote, which sends the
     * requested ones.
     */
    fun createOrderParams(): OrderViewModel.OrderParams {
        val planId = args.planId
        val currency = args.currency
        val topUpId = args.topUpId
        val isPhoneNumber = args.isPhoneNumber
        return OrderViewModel.OrderParams(
            planId,
            currency,
            topUpId,
            if (orderViewModel.isNational) null else orderViewModel.destinationKey,
            if (orderViewModel.isNational) orderViewModel.destinationKey else null,
            orderViewModel.appliedPromo?.id,
            orderViewModel.appliedCredits?.points,
            orderViewModel.appliedCredits?.pointsUnit,
            isPhoneNumber
        )
    }

    /**
     * Stripe connection errors map to a timeout, and the other Stripe core errors map to a server
     * error. Card and local errors show Stripe's message, falling back to the default one.
     */
    fun handlePaymentError(e: Throwable) {
        when (e) {
            is APIConnectionException -> showError(ActionResult.TimeoutError())
            is APIException, is AuthenticationException, is InvalidResponseException, is PermissionException, is MaxRetryReachedException, is RateLimitException -> showError(ActionResult.ServerError())
            is CardException -> showDialog(
                title = ErrorMessageMapper.defaultError.title,
                message = e.stripeError?.message ?: ErrorMessageMapper.defaultError.message,
                positiveRes = R.string.common_ok
            )
            is LocalStripeException -> showDialog(
                title = ErrorMessageMapper.defaultError.title,
                message = e.displayMessage ?: ErrorMessageMapper.defaultError.message,
                positiveRes = R.string.common_ok
            )
            // This branch matches every remaining throwable except DoNothingException, which shows
            // nothing.
            !is DoNothingException -> {
                showError(ActionResult.UnknownError())
            }
        }
    }

    fun requestOrderStatus(res: String) {
        // Each `?: return` runs in argument order. If planInfo or destinationName has no value
        // yet, the method returns without navigating.
        val params = QueryOrderInfo(
            res,
            orderViewModel.currency,
            orderViewModel.topUpId,
            orderViewModel.planInfo.value ?: return,
            if (orderViewModel.isNational) null else orderViewModel.destinationKey,
            if (orderViewModel.isNational) orderViewModel.destinationKey else null,
            orderViewModel.destinationName.value ?: return,
            orderViewModel.appliedPromo,
            orderViewModel.appliedCredits,
            orderViewModel.getPurchaseSource()
        )

        navigate(OrderToQueryOrderDirection(params), -1, false)
    }

    fun showAddPaymentMethod() {
        binding.btnLinkPayment.setLinkBtnIcon(R.drawable.ic_payment)
        binding.btnLinkPayment.setLinkBtnText(stringRes(R.string.order_add_payment_method))
        binding.btnLinkPayment.binding.tvLinkText.setCompoundDrawables(null, null, null, null)
        binding.tvAgree.visibility = View.GONE
        // When the quote is zero, confirm stays enabled, so a free order can go ahead without any
        // payment method.
        if (!isFinalPriceZero()) {
            binding.pbwConfirm.setEnable(false)
        }
    }

    fun showPaymentMethod(payment: String?, icon: Int?) {
        if (payment != null) {
            binding.btnLinkPayment.setLinkBtnIcon(R.drawable.ic_payment_light)
            binding.btnLinkPayment.setLinkBtnText(payment)
        }
        icon?.let { binding.btnLinkPayment.setLinkBtnLogo(it) }
        binding.pbwConfirm.setEnable(true)
        binding.tvAgree.visibility = View.VISIBLE
        // Posting defers the scroll until after the current layout pass, so it reaches the newly
        // visible agreement text and confirm button.
        binding.nsvLayout.postDelayed({
            binding.nsvLayout.fullScroll(View.FOCUS_DOWN)
        }, 10)
    }

    // Offers a retry dialog for the API error code 7003; returns whether the error was handled
    fun handleOrderError(error: ActionResult): Boolean {
        if (error is ActionResult.ApiErrorException && error.code == 7003) {
            showDialog(
                title = ErrorMessageMapper.getTitle(error),
                message = ErrorMessageMapper.getMessage(error),
                positiveRes = R.string.order_try_again,
                onPositive = RetryOrderAction(this)
            )
            return true
        }
        return false
    }

    fun highlightTermsLinks(
        term: String,
        privacy: String,
        fullTerms: String,
        refundPolicyLink: String?,
        tAndCLink: String?
    ) {
        // Both words must occur in fullTerms, and only their first occurrence is linked. If one is
        // missing, indexOf gives -1. For a 5-character term that yields the range -1 to 4.
        val termStart = fullTerms.indexOf(term)
        val termEnd = fullTerms.indexOf(term) + term.length
        val policyStart = fullTerms.indexOf(privacy)
        val policyEnd = fullTerms.indexOf(privacy) + privacy.length
        val termsTextSpan = SpannableStringBuilder(fullTerms)
        setClickableSpan(termsTextSpan, policyStart, policyEnd, R.color.primary_blue, onClick = RefundPolicyLinkClick(
            this,
            refundPolicyLink
        )
        )
        // Only this second call passes tvAgree, after the privacy span is already on the same
        // builder.
        setClickableSpan(termsTextSpan, termStart, termEnd, R.color.primary_blue, binding.tvAgree, TermsLinkClick(this, tAndCLink))
    }

    /**
     * The link button is re-enabled only after the payment sheet call returns.
     */
    suspend fun openStripePaymentSheet() {
        orderViewModel.presentStripePaymentSheet(paymentViewModel.clientAuth, stripePaymentProcessor)
        binding.btnLinkPayment.setButtonEnable(true)
    }
}
