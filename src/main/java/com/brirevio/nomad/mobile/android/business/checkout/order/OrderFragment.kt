/*
 * Runs the checkout order screen, from loading the plan and price to paying and placing the order.
 * onCreate builds the payment processors that match OrderRepository.paymentProvider, shows loading
 * and asks the shared CheckoutViewModel for the required data. When that data arrives, an observer
 * configures the provider and asks OrderViewModel for a price quote that carries the requested
 * promo and credits. The quote and payment results come back through LiveData observers, which
 * render the summary and payment method and pass success or failure to small handler objects.
 * setupViews copies the plan arguments into orderViewModel, and createOrderParams and
 * submitOrderQuery later read them from there.
 */
package com.brirevio.nomad.mobile.android.business.checkout.order

import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.viewbinding.ViewBinding
import com.braintreepayments.api.DropInPaymentMethod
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
import app.clicklisteners.BaseFragment.Companion.createDialog
import app.clicklisteners.getFormattedString as formatStringRes
import app.clicklisteners.handleResult
import app.clicklisteners.getString as stringRes
import app.checkout.viewmodel.CheckoutViewModel
import app.order.OrderRepository
import com.brirevio.nomad.mobile.android.databinding.LayoutChoosePaymentMethodBinding
import com.brirevio.nomad.mobile.android.databinding.OrderFragmentBinding
import com.brirevio.nomad.mobile.android.ui.PrimaryButton
import com.brirevio.nomad.mobile.shared.remote.dto.ErrorCodes
import app.error.ActionResult
import app.error.ErrorMessageMapper
import app.ui.drawable.GradientBuilder
import app.ui.drawable.setRoundedBackground
import app.checkout.order.ActionToPurchase
import app.checkout.order.ErrorMessageDisplay
import app.checkout.order.ErrorMessagePresenter
import app.checkout.order.OrderClickListener
import app.checkout.order.OrderFragmentArgs
import app.checkout.order.PaymentConfigFailureHandler
import app.checkout.order.PaymentDropInListener
import app.checkout.order.PaymentResultHandler
import app.checkout.order.RefreshOrderHandler
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OrderFragment: BaseFragment<OrderFragmentBinding>() {

    /**
     * Each processor is set only for its provider: Braintree when paymentProvider is "braintree",
     * and Stripe plus native PayPal when it is "stripe". For any other value none is set, and
     * reading one throws UninitializedPropertyAccessException.
     */
    lateinit var braintreePaymentProcessor: BraintreePaymentProcessor
    lateinit var braintreeNativePaypalProcessor: BraintreeNativePaypalProcessor
    lateinit var stripePaymentProcessor: StripePaymentProcessor

    /**
     * Inflated without a parent in setupViews, and written by the balanceLiveData observer, so it
     * must be set before that LiveData emits.
     */
    lateinit var chooseMethodBinding: LayoutChoosePaymentMethodBinding

    var isReady = false
    /**
     * When true, the next onPause clears it and, after a short delay, returns the confirm button
     * and pull-to-refresh to their idle state.
     */
    var isReturning = false

    /** Set when the user opens the payment options; the chosen option then becomes the billing one. */
    var paymentInitiated = false

    /** Whether the currency chooser sheet is up. */
    var isCurrencySelectorShowing = false

    /**
     * Scoped to this fragment, so its state lasts only as long as this screen's fragment instance.
     */
    val orderViewModel: OrderViewModel by viewModels()
    /**
     * Scoped to the checkout_graph navigation graph, so requiredData, clientAuth and the preset
     * promo are shared with the graph's other destinations while that graph is on the back stack.
     */
    val paymentViewModel: CheckoutViewModel by navGraphViewModels(R.id.checkout_graph)
    val args: OrderFragmentArgs by navArgs()

    /**
     * Inflates into the container that BaseFragment provides, attaching the view at once.
     */
    override fun inflateContent(layout: FrameLayout): ViewBinding =
        OrderFragmentBinding.inflate(layoutInflater, layout, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val paymentProvider = OrderRepository.paymentProvider
        // Plain string comparison on the provider name, so the value must match exactly, including
        // case.
        if (paymentProvider == "braintree") {
            braintreePaymentProcessor = BraintreePaymentProcessor(this, PaymentDropInListener(this))
            // Registered as a lifecycle observer so the processor follows this fragment's
            // lifecycle events.
            lifecycle.addObserver(braintreePaymentProcessor)
        } else if (paymentProvider == "stripe") {
            stripePaymentProcessor = StripePaymentProcessor(
                this,
                PaymentConfigFailureHandler(this),
                PaymentResultHandler(this),
                StripeProcessorLambda(this)::invoke,
                PaymentSheetResultHandler(this)
            )
            lifecycle.addObserver(stripePaymentProcessor)

            // In Stripe mode PayPal is still handled natively through Braintree, so two processors
            // are observed together.
            braintreeNativePaypalProcessor = BraintreeNativePaypalProcessor(this, PayPalCallbackListener(this))
            lifecycle.addObserver(braintreeNativePaypalProcessor)
        }

        // The quote is not requested here: the requiredData observer calls requestOrderQuote once
        // the required data arrives.
        showLoading()
        requestRequiredData()
    }

    /**
     * Sends the pending requestPromo and requestCredits rather than the applied ones, so a toggle
     * or a promo pick is carried into the next quote; the last argument is "phone_number" only for
     * DorleTix plans.
     */
    fun requestOrderQuote() {
        orderViewModel.getFinalPrice(
            args.planId,
            orderViewModel.requestPromo?.id,
            orderViewModel.requestCredits?.points,
            orderViewModel.requestCredits?.pointsUnit,
            if (args.isDorleTix) "phone_number" else null
        )
    }

    fun requestRequiredData() {
        // Maps to four purchase types. With a lastOrderId it is NUMBER_TOPUP or TOPUP; without one
        // it is NEW_NUMBER or NEW_ESIM, depending on isDorleTix.
        val purchaseType = if (args.lastOrderId != null) {
            if (args.isDorleTix) "NUMBER_TOPUP" else "TOPUP"
        } else {
            if (args.isDorleTix) "NEW_NUMBER" else "NEW_ESIM"
        }
        // Exactly one of regionId and countryId carries destinationKey: a region plan sends it as
        // regionId with a null countryId, and any other plan sends the reverse.
        val regionId: String?
        val countryId: String?
        if (args.isRegionPlan) {
            regionId = args.destinationKey
            countryId = null
        } else {
            countryId = args.destinationKey
            regionId = null
        }
        paymentViewModel.getRequiredData(args.planId, args.planPrice, purchaseType, countryId, regionId)
    }

    /**
     * Back is ignored while a payment is in progress; "Back" is tracked only when the screen is
     * actually left.
     */
    override fun onBackPressed() {
        if (!orderViewModel.isPaymentProcessing) {
            orderViewModel.trackAction("Back")
            super.onBackPressed()
        }
    }

    /**
     * True only when the last checkout state is a Success holding a FinalPriceModel whose amount
     * compares equal to 0f. A null state, a failure, another data type or a null amount gives
     * null?.compareTo, which is not 0, so the result is false.
     */
    fun isFinalPriceZero(): Boolean {
        val data = (orderViewModel.checkoutStateLiveData.value as? Result.Success<*>)?.data as? FinalPriceModel
        return data?.amount?.compareTo(0f) == 0
    }

    /**
     * With points in use, the label shows the remaining balance, available minus used, followed by
     * the used unit. For example, 500 available and 200 used shows the label text then 300 then
     * the unit. If either number is null the label is left unchanged. Without points, it shows the
     * formatted balance, or an empty suffix when the balance is null.
     */
    fun updatePointsUi(isUsePoints: Boolean, creditBalance: CreditsModel?) {
        if (isUsePoints) {
            binding.cltUsePoints.setRoundedBackground(R.color.midnight_300, R.dimen.L)
            binding.ivUsePoints.setImageResource(R.drawable.ic_checkbox_checked_bg)
            val availablePoints = creditBalance?.availablePoints
            val usePoints = orderViewModel.usedPoints
            if (availablePoints != null && usePoints != null) {
                binding.tvAvailablePoints.text = stringRes(R.string.order_available_points) + (availablePoints - usePoints) + orderViewModel.usedPointsUnit
            }
        } else {
            setRoundStroke(binding.cltUsePoints)
            binding.ivUsePoints.setImageResource(R.drawable.ic_checkbox_default_bg)
            binding.tvAvailablePoints.text = stringRes(R.string.order_available_points) + creditBalance?.formattedAvailablePoints.orEmpty()
        }
    }

    override fun onPause() {
        super.onPause()
        if (isReturning) {
            isReturning = false
            // lifecycleScope is not cancelled by a pause, so this block still runs 500 ms later
            // while the fragment is in the background.
            lifecycleScope.launch {
                //ensure hidden loading layout and enable -- > 0.5s
                delay(500)

                // Clears the processing flag so that back presses are honoured again, then
                // restores the button shape and pull-to-refresh.
                orderViewModel.isPaymentProcessing = false
                binding.pbwConfirm.findViewById<PrimaryButton>(R.id.confirm_btn).morphToRectangle()
                binding.refreshLayout.setEnableRefresh(true)
            }
        }
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.order_title)

        binding.clDetails.setRoundedBackground(R.color.midnight_400, R.dimen.L)
        binding.clSummary.setRoundedBackground(R.color.midnight_300, R.dimen.L)
        setRoundStroke(binding.cltUsePoints)
        chooseMethodBinding = LayoutChoosePaymentMethodBinding.inflate(layoutInflater)

        //Init PlanModel
        val iccid = args.iccid
        val lastOrderId = args.lastOrderId
        val destinationKey = args.destinationKey
        val isNational = args.isRegionPlan
        // These copies are what createOrderParams and submitOrderQuery read later. isNational
        // holds args.isRegionPlan, and when it is true destinationKey is sent as the region id.
        orderViewModel.iccid = iccid
        orderViewModel.lastOrderId = lastOrderId
        orderViewModel.destinationKey = destinationKey
        orderViewModel.isNational = isNational
        //Init plan info
        if (args.isDorleTix) {
            orderViewModel.getDorleTixInfo(args.planId)
        } else {
            orderViewModel.getPlanInfo(args.planId)
        }
        orderViewModel.getDestinationInfo(isNational, destinationKey)
        // Shows the currency as symbol, a space, then unit, taken from creditsRepository.
        binding.dbCurrency.setText("${orderViewModel.creditsRepository.getCurrencySymbol()} ${orderViewModel.creditsRepository.getCurrencyUnit()}")
        // Reads the plan's current value once. This line does not update if planInfo or
        // dorleTixInfo changes later.
        binding.tvFinalPrice.text = (if (args.isDorleTix) orderViewModel.dorleTixData.value?.formattedPriceAndUnitByCurrency() else orderViewModel.planData.value?.formattedPriceAndUnitByCurrency())
        //Set onclick listeners
        binding.dbCurrency.setOnClickListener(OrderClickListener(this, 0))
        // Folds or unfolds the plan details
        binding.clSummary.setOnClickListener { orderViewModel.isFolded.value = orderViewModel.isFolded.value != true }
        // Uses the credits, or stops using them, and asks for a new quote
        binding.cltUsePoints.setOnClickListener {
            // Uses appliedCredits, not requestCredits, so the toggle follows what the last quote
            // actually applied: if credits are applied it requests none, and otherwise it requests
            // usedPoints in usedPointsUnit.
            orderViewModel.requestCredits = if (orderViewModel.appliedCredits == null) CreditsModel(orderViewModel.usedPoints, orderViewModel.usedPointsUnit) else null
            showLoading()
            requestOrderQuote()
        }
        // Opens the payment options
        binding.btnLinkPayment.setOnClickListener(OrderClickListener(this, 1))
        // Opens the promos for this order
        binding.btnLinkPromo.setOnClickListener {
            // Passes the current promo id and the plan id; the chosen promo comes back through the
            // ACTION_FOR_THIS_PROMO_REQUEST_KEY fragment result listener.
            navigateSafely(R.id.action_orderFragment_to_addPromoFragment, bundleOf("usePromoId" to orderViewModel.appliedPromo?.id, "planId" to args.planId), -1, false)
        }
        // Pays and places the order
        binding.pbwConfirm.setOnClickListener {
            // Tracks the price text shown at the moment of the click, before the order flow
            // starts.
            orderViewModel.trackCheckoutClick(binding.tvFinalPrice.text?.toString())
            ClientAuthLoader(this).invoke()
        }
        // Pull-to-refresh restarts from the required data. Because the layout is refreshing, the
        // requiredData observer then skips loading and provider configuration and only asks for a
        // new quote.
        binding.refreshLayout.setOnRefreshListener { requestRequiredData() }
    }

    override fun setupObservers() {
        // While loading, the confirm button morphs to a circle and refresh is disabled; the
        // reverse happens when loading ends.
        orderViewModel.isLoadingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                binding.refreshLayout.setEnableRefresh(false)
                binding.pbwConfirm.findViewById<PrimaryButton>(R.id.confirm_btn).morphToCircle()
            } else {
                binding.pbwConfirm.findViewById<PrimaryButton>(R.id.confirm_btn).morphToRectangle()
                binding.refreshLayout.setEnableRefresh(true)
            }
        }
        // A true value hides the details section. The summary click handler treats null as not
        // folded, so the first click folds the details.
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
        orderViewModel.orderEvent.observe(viewLifecycleOwner) { result ->
            result.handleResult(ClientAuthStripeAction(result, this), OrderEventForwarder(this))
        }
        orderViewModel.planData.observe(viewLifecycleOwner) {
            // Plans with a lastOrderId are top-ups, so the top-up flag is appended to the amount.
            binding.tvAmount.text = if (orderViewModel.lastOrderId != null) "${it.formattedAmountAndUnit} ${stringRes(R.string.top_up_flag)}" else it.formattedAmountAndUnit
            binding.tvDuration.text = formatStringRes(R.string.order_duration, it.formattedDuration.lowercase())
            binding.tvAmountData.text = formatStringRes(R.string.order_amount_data, it.formattedAmountAndUnit)
            binding.tvPrice.text = it.formattedPriceAndUnitByCurrency()
            //Track event
            CheckoutTracker.a("Checkout_View", PaymentMethodEvent(orderViewModel.resolvePaymentMethodId(), orderViewModel.appliedPromo, orderViewModel.destinationName.value.orEmpty() + ";" + it.formattedAmountAndUnit + ";" +  it.formattedDuration  + ";" + it.formattedPriceAndUnit  + ";" + it.provider))

            val term = stringRes(R.string.onboard_term_and_conditions)
            val privacy = stringRes(R.string.order_privacy)

            // Uppercasing with Locale.ENGLISH keeps the comparison stable under locales with
            // different case rules, such as Turkish dotted and dotless i.
            val message = when (it.provider?.uppercase(Locale.ENGLISH)) {
                "TRUPHONE" -> formatStringRes(R.string.order_agree_truphone, privacy, term)
                else -> formatStringRes(R.string.order_agree, privacy, term)
            }
            highlightTermsLinks(term, privacy, message, it.refundPolicyLink, it.tAndCLink)
        }
        // Unlike planData, this sets tvAmountData to the bare amount, sends no tracking event and
        // always uses the generic agreement text.
        orderViewModel.dorleTixData.observe(viewLifecycleOwner) {
            binding.tvAmount.text = if (orderViewModel.lastOrderId != null) "${it.formattedAmountAndUnit} ${stringRes(R.string.top_up_flag)}" else it.formattedAmountAndUnit
            binding.tvDuration.text = formatStringRes(R.string.order_duration, it.formattedDuration.lowercase())
            binding.tvAmountData.text = it.formattedAmountAndUnit
            binding.tvPrice.text = it.formattedPriceAndUnitByCurrency()

            val term = stringRes(R.string.onboard_term_and_conditions)
            val privacy = stringRes(R.string.order_privacy)
            val message = formatStringRes(R.string.order_agree, privacy, term)
            highlightTermsLinks(term, privacy, message, it.refundPolicyLink, it.tAndCLink)
        }
        orderViewModel.cancelEvent.observe(viewLifecycleOwner) { result ->
            result.handleResult(OrderSelectionAction(result, this), OrderResultObserver(this))
        }
        orderViewModel.paymentEvent.observe(viewLifecycleOwner) { result ->
            result.handleResult(LaunchGatewayObserverAction(result, this), HandleOrderEventAction(this))
        }
        orderViewModel.refreshEvent.observe(viewLifecycleOwner) { result ->
            result.handleResult(GatewayNavigationAction(result, this), ResetProgressAction(this))
        }
        orderViewModel.paymentInfoLiveData.observe(viewLifecycleOwner) { paymentInfo ->
            if (paymentInfo != null) {
                //Has saved payment
                val paymentBrandNameResId = paymentInfo.paymentBrandNameResId
                // The brand resource id is converted with toInt before lookup. PayPal shows only
                // the brand name, while other methods show the brand, four asterisks and the
                // description. A missing brand id gives a null biller, so showPaymentMethod keeps
                // the old text but still enables confirm.
                val biller = if (paymentBrandNameResId != null) {
                    val brandNameResId = paymentBrandNameResId.toInt()
                    if (paymentInfo.paymentMethod == DropInPaymentMethod.PAYPAL) stringRes(brandNameResId) else "${stringRes(brandNameResId)} **** ${paymentInfo.paymentDescription}"
                } else null
                showPaymentMethod(biller, paymentInfo.paymentBrandDrawableResId)
            } else {
                //Add new payment method
                showAddPaymentMethod()
            }
        }
        orderViewModel.billingLiveData.observe(viewLifecycleOwner) { paymentOption ->
            if (paymentOption != null) {
                //Has saved payment
                val label = paymentOption.label
                // Replaces "·" with "*" in the label for display; a label starting with "paypal",
                // in any case, launches the PayPal-true coroutine and any other label launches the
                // false one.
                val biller = label.replace("·", "*")
                if (label.startsWith("paypal", true)) {
                    lifecycleScope.launch { LastPaymentPaypalTrueCoroutine().run() }
                } else {
                    lifecycleScope.launch { LastPaymentPaypalFalseCoroutine().run() }
                }
                showPaymentMethod(biller, paymentOption.drawableResourceId)
            } else {
                //Add new payment method
                showAddPaymentMethod()
            }
        }
        orderViewModel.balanceLiveData.observe(viewLifecycleOwner) { paymentOption ->
            if (paymentOption != null) {
                //Has saved payment
                val biller = paymentOption.label.replace("·", "*")
                // Uses the separate choose-method layout; when there is no option, the button is
                // hidden and its drawables and text are cleared.
                chooseMethodBinding.btnPaymentMethod.visibility = View.VISIBLE
                chooseMethodBinding.btnPaymentMethod.setLinkBtnLogo(paymentOption.drawableResourceId)
                chooseMethodBinding.btnPaymentMethod.setLinkBtnText(biller)
            } else {
                //Add new payment method
                chooseMethodBinding.btnPaymentMethod.visibility = View.GONE
                chooseMethodBinding.btnPaymentMethod.binding.tvContent.setCompoundDrawables(null, null, null, null)
                chooseMethodBinding.btnPaymentMethod.setLinkBtnText("")
            }
        }
        orderViewModel.errorEvent.observe(viewLifecycleOwner) { result ->
            result.handleResult(onFailure = ErrorResultObserver(this))
        }
        orderViewModel.navigationEvent.observe(viewLifecycleOwner) { result ->
            result.handleResult(OrderSuccessAction(this, result), StatusResultObserver(this))
            // The processing flag is cleared after the result is handled, whether it succeeded or
            // failed, and the same holds for the toast, dialog and retry events below.
            orderViewModel.isPaymentProcessing = false
        }
        orderViewModel.toastEvent.observe(viewLifecycleOwner) { result ->
            result.handleResult(PhoneNumberOrderAction(result, this), OrderEventNavigationHandler(this))
            orderViewModel.isPaymentProcessing = false
        }
        orderViewModel.dialogEvent.observe(viewLifecycleOwner) { result ->
            result.handleResult(OrderConfirmAction(result, this), OrderStateNavigationHandler(this))
            orderViewModel.isPaymentProcessing = false
        }
        orderViewModel.retryEvent.observe(viewLifecycleOwner) { result ->
            result.handleResult(SmsOrderAction(result, this), OrderUiEventForwarder(this))
            orderViewModel.isPaymentProcessing = false
        }
        paymentViewModel.requiredData.observe(viewLifecycleOwner) {
            // A refresh already shows its own spinner and has a configured provider, so this step
            // runs only on a first load or a plain reload.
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
            // Carries applied credits into the next quote so a reload does not drop them.
            if (orderViewModel.appliedCredits != null) {
                orderViewModel.requestCredits = CreditsModel(orderViewModel.usedPoints, orderViewModel.usedPointsUnit)
            }
            // Every requiredData emission ends with a new quote, on refresh and on first load
            // alike.
            requestOrderQuote()
        }
        orderViewModel.submitEvent.observe(viewLifecycleOwner) {
            hideLoading()
        }
        orderViewModel.currencyProfileEvent.observe(viewLifecycleOwner) { result ->
            ProfileEvents.trackAccountSetting("click", "change currency", result is Result.Success<*>)
            hideLoading()
            result.handleResult(RecreateAssistantNavigation(this), OrderStateForwarder(this))
        }
        // A null value is skipped; the promo listener sets it to null to discard the stale quote
        // before asking for a new one.
        orderViewModel.checkoutStateLiveData.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                hideLoading()
                if (binding.refreshLayout.isRefreshing) {
                    // Ends the pull-to-refresh animation with a success flag taken from the result
                    // type.
                    binding.refreshLayout.finishRefresh(result is Result.Success<*>)
                }
                result.handleResult(OrderSummaryRenderer(this), OrderResultHandler(this))
            }
        }
        orderViewModel.purchaseEvent.observe(viewLifecycleOwner) { result ->
            hideLoading()
            result.handleResult(OrderSummaryRenderer(this), OrderEventForwarder(this))
        }
        // Picking a promo turns off the preset promo for the rest of checkout. On API 33 and above
        // the typed getSerializable is used; below that, the cast gives null for a missing or
        // wrong-typed value, which requests no promo.
        setFragmentResultListener("ACTION_FOR_THIS_PROMO_REQUEST_KEY") { _, bundle ->
            paymentViewModel.usePresetPromo = false
            paymentViewModel.presetPromo = null
            orderViewModel.requestPromo = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("PROMO_OBJ", PromoModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("PROMO_OBJ") as? PromoModel
            }
            // Clearing the state also makes isFinalPriceZero return false until the new quote
            // arrives.
            orderViewModel.checkoutStateLiveData.value = null
            if (orderViewModel.appliedCredits != null) {
                orderViewModel.requestCredits = CreditsModel(orderViewModel.usedPoints, orderViewModel.usedPointsUnit)
            }
            showLoading()
            requestOrderQuote()
        }
    }

    /**
     * Each LiveData is written only when it holds a value, so its observer, which then shows the
     * add-payment view, fires only if a method was shown.
     */
    fun resetPaymentState() {
        if (orderViewModel.paymentInfoLiveData.value != null) {
            orderViewModel.paymentInfoLiveData.value = null
        }
        val viewModel = orderViewModel
        if (viewModel.billingLiveData.value != null) {
            viewModel.billingLiveData.value = null
        }
        viewModel.selectedPaymentMethodId = null
    }

    /**
     * Uses the applied promo and credits, not the requested ones, so the order matches the last
     * returned quote. Country and region are split by isNational, the same way as in
     * requestRequiredData.
     */
    fun createOrderParams(): OrderViewModel.CreateOrderInfo {
        val planId = args.planId
        val iccid = args.iccid
        val lastOrderId = args.lastOrderId
        val isPhoneNumber = args.isDorleTix
        return OrderViewModel.CreateOrderInfo(
            planId,
            iccid,
            lastOrderId,
            if (orderViewModel.isNational) null else orderViewModel.destinationKey,
            if (orderViewModel.isNational) orderViewModel.destinationKey else null,
            orderViewModel.appliedPromo?.id,
            orderViewModel.appliedCredits?.points,
            orderViewModel.appliedCredits?.pointsUnit,
            isPhoneNumber
        )
    }

    /**
     * Branches are tried top to bottom: connection errors show a timeout, the listed Stripe server
     * errors show a server error, and card and local Stripe errors show a dialog with the Stripe
     * message or a generic one. DoNothingException is ignored, and any other Throwable shows an
     * unknown error.
     */
    fun handlePaymentError(e: Throwable) {
        when (e) {
            is APIConnectionException -> showError(ActionResult.TimeoutError())
            is APIException, is AuthenticationException, is InvalidResponseException, is PermissionException, is MaxRetryReachedException, is RateLimitException -> showError(ActionResult.ServerError())
            is CardException -> createDialog(
                title = ErrorMessageMapper.unknownError.title,
                message = e.stripeError?.message ?: ErrorMessageMapper.unknownError.message,
                positiveTextRes = R.string.common_ok
            )?.show()
            is LocalStripeException -> createDialog(
                title = ErrorMessageMapper.unknownError.title,
                message = e.displayMessage ?: ErrorMessageMapper.unknownError.message,
                positiveTextRes = R.string.common_ok
            )?.show()
            !is DoNothingException -> {
                showError(ActionResult.UnknownError())
            }
        }
    }

    /**
     * Returns without navigating if the plan data or the destination name is still null; these are
     * the only two values checked, and res is passed through as the first field.
     */
    fun submitOrderQuery(res: String) {
        val params = QueryOrderInfo(
            res,
            orderViewModel.iccid,
            orderViewModel.lastOrderId,
            orderViewModel.planData.value ?: return,
            if (orderViewModel.isNational) null else orderViewModel.destinationKey,
            if (orderViewModel.isNational) orderViewModel.destinationKey else null,
            orderViewModel.destinationName.value ?: return,
            orderViewModel.appliedPromo,
            orderViewModel.appliedCredits,
            orderViewModel.resolvePaymentMethodId()
        )

        navigate(ActionToPurchase(params), -1, false)
    }

    fun showAddPaymentMethod() {
        binding.btnLinkPayment.setLinkBtnIcon(R.drawable.ic_payment)
        binding.btnLinkPayment.setLinkBtnText(stringRes(R.string.order_add_payment_method))
        binding.btnLinkPayment.binding.tvContent.setCompoundDrawables(null, null, null, null)
        binding.tvAgree.visibility = View.GONE
        // A free order can still be confirmed without a payment method, so confirm is disabled
        // only when the price is not zero.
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
        // The scroll is posted with a 10 ms delay so that it runs after the newly visible
        // agreement text has been laid out, bringing the bottom of the page into view.
        binding.nsvLayout.postDelayed({
            binding.nsvLayout.fullScroll(View.FOCUS_DOWN)
        }, 10)
    }

    // Offers a retry dialog for the API error code 7003; returns whether the error was handled
    fun handleOrderError(error: ActionResult): Boolean {
        // Any other error returns false, so the caller's own handling applies; the retry button
        // runs RefreshOrderHandler.
        if (error is ActionResult.ApiErrorException && error.code == ErrorCodes.UNSUPPORTED_GATEWAY) {
            createDialog(
                title = ErrorMessageMapper.getErrorTitle(error),
                message = ErrorMessageMapper.getErrorMessage(error),
                positiveTextRes = R.string.order_try_again,
                onPositiveClick = RefreshOrderHandler(this)
            )?.show()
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
        // Only the first occurrence of each phrase is linked; both phrases must appear in
        // fullTerms for the spans to cover them.
        val termStart = fullTerms.indexOf(term)
        val termEnd = fullTerms.indexOf(term) + term.length
        val policyStart = fullTerms.indexOf(privacy)
        val policyEnd = fullTerms.indexOf(privacy) + privacy.length
        val termsTextSpan = SpannableStringBuilder(fullTerms)
        applyClickableSpan(termsTextSpan, policyStart, policyEnd, R.color.primary_blue, onClick = ErrorMessageDisplay(
            this,
            refundPolicyLink
        )
        )
        // tvAgree is passed only on this second call, after both spans are on the builder.
        applyClickableSpan(termsTextSpan, termStart, termEnd, R.color.primary_blue, binding.tvAgree, ErrorMessagePresenter(this, tAndCLink))
    }

    suspend fun openStripePaymentSheet() {
        // Needs stripePaymentProcessor, which exists only when the provider is "stripe"; the
        // payment link button is enabled again after the sheet is presented.
        orderViewModel.presentStripePaymentSheet(paymentViewModel.clientAuth, stripePaymentProcessor)
        binding.btnLinkPayment.setButtonEnable(true)
    }

    /** A rounded outline in place of the filled background (credits not in use). */
    fun setRoundStroke(view: View) {
        // The stroke uses midnight_300, the same color as the filled background that
        // updatePointsUi sets when points are in use.
        GradientBuilder().apply {
            shape = GradientDrawable.RECTANGLE
            setStrokeColorRes(R.color.midnight_300)
            setStrokeWidthRes(R.dimen.border)
            setCornerRadiusRes(R.dimen.L)
        }.applyTo(view)
    }
}
