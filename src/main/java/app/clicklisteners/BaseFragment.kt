/*
 * Gives every screen a shared frame: a base layout with a header, an action row, a content
 * container, a nested spinner and a bottom sheet, into which each subclass inflates its own
 * binding through inflateContent. onCreateView builds the frame and then the content. The final
 * onViewCreated wires the back-tap area, calls setupViews and setupObservers, observes deep links
 * and applies window insets. onDestroyView takes down the bottom sheet, the loading state and the
 * bindings, in that order. Back presses flow from the activity dispatcher to onBackPressed, which
 * collapses an expanded sheet before navigating up. Navigation helpers wrap the NavController and
 * swallow its exceptions, and companion extensions build alert and bottom confirm dialogs through
 * DialogFactory.
 */
package app.clicklisteners

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.viewbinding.ViewBinding
import com.brirevio.nomad.mobile.android.databinding.LayoutBaseBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.ui.PrimaryButton
import com.brirevio.nomad.mobile.android.ui.SecondaryButton
import com.brirevio.nomad.mobile.shared.remote.dto.ErrorCodes
import components.LoadingDialog
import app.ui.components.SpinnerDrawable
import app.crash.Logger
import app.ui.drawable.GradientBuilder
import app.error.ActionResult
import app.error.ErrorMessageMapper
import kotlinx.coroutines.launch
import app.global.GlobalViewModel
import app.util.AppContextHolder
import app.util.exitApp
import app.util.DialogFactory
import app.util.SnackbarHelper
import web.WebFragmentArgs

/**
 * T is the type of the subclass's content binding, which is exposed as binding next to the frame's
 * baseBinding.
 */
abstract class BaseFragment<T : ViewBinding> : Fragment() {

    /**
     * Scoped to the host activity, so all fragments in that activity share one instance; it
     * carries the deepLink stream observed in setupDeepLinkObserver.
     */
    private val viewModel: GlobalViewModel by activityViewModels()

    /** The activity-wide state shared by every screen. */
    fun sessionViewModel(): GlobalViewModel = viewModel

    /**
     * Must inflate the screen's content into container and return a binding of type T;
     * onCreateView casts the result without a runtime check, so a binding of another type only
     * fails later, where binding is read as T.
     */
    abstract fun inflateContent(container: FrameLayout): ViewBinding

    /**
     * Non-null only between onCreateView and onDestroyView; baseBinding throws outside that
     * window, as binding does.
     */
    private var base: LayoutBaseBinding? = null

    /**
     * The screen's own content binding. Throws if read before onCreateView or after onDestroyView.
     */
    val binding: T
        get() = contentBinding!!

    val baseBinding: LayoutBaseBinding
        get() = base!!

    private var contentBinding: T? = null
    /**
     * Number of showLoading calls not yet balanced by hideLoading; the modal dialog stays up until
     * this returns to zero.
     */
    private var loadingCount = 0
    private var loadingDialog: LoadingDialog? = null
    /**
     * When true, a tap on the header's back area navigates up; when false, that tap does nothing.
     */
    var dismissOnBack: Boolean = false
    /**
     * Created by the first showBottomSheet and dropped in onDestroyView, so expand and collapse do
     * nothing before a sheet has been shown.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Cleared by each showBottomSheet; when the sheet reaches hidden it runs once and is then
     * cleared.
     */
    private var onBottomSheetHidden:(()-> Unit)? = null
    /**
     * Not cleared after it runs, so it fires on every later collapse or hide until the next
     * showBottomSheet replaces it.
     */
    private var onBottomSheetClosed: (() -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback starts enabled and is registered with this fragment as lifecycle owner, so
        // the dispatcher routes back presses to it only while the fragment is started and drops it
        // when the fragment is destroyed.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(
            this, backCallback
        )
    }

    // Create Base Layout + content layout
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Base layout
        val rootView = layoutInflater.inflate(R.layout.layout_base, null, false)
        // The content binding is created after this line because inflateContent needs flContainer
        // from the base layout.
        base = LayoutBaseBinding.bind(rootView)

        // background
        GradientBuilder().apply {
            setSolidColor(R.color.midnight_400, 0.0)
            setCornerRadiiDimen(R.dimen.XXL, R.dimen.XXL)
        }.applyTo(baseBinding.ctlBottomSheet)
        @Suppress("UNCHECKED_CAST")
        contentBinding = inflateContent(baseBinding.flContainer) as T
        return baseBinding.root
    }


    open fun onBackPressed() {
        // Example: with the sheet expanded, back collapses it and the screen stays; a second back,
        // with the sheet now collapsed, navigates up. A collapsed, hidden or never-created sheet
        // always leads to navigateUp.
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            collapseBottomSheet()
        } else {
            navigateUp()
        }
    }

    /**
     * Uses the action id and arguments of directions, so the action must be reachable from the
     * current destination; a failure ends in navigateSafely's catch.
     */
    fun navigate(directions: NavDirections, popUpTo: Int = -1, popUpToIncluded: Boolean = false) =
        navigateSafely(directions.actionId, directions.arguments, popUpTo, popUpToIncluded)

    fun navigateSafely(
        destinationId: Int,
        args: Bundle? = null,
        popUpToId: Int = -1,
        inclusive: Boolean = false
    ) {
        // Any exception, such as no NavController being found or an id the current destination
        // cannot navigate to, is logged and swallowed, leaving the screen where it was.
        try {
            findNavController().navigate(
                destinationId, args, navOptions {
                    anim {
                        enter = R.anim.nav_slide_in_right
                        exit = R.anim.nav_slide_out_left
                        popEnter = R.anim.nav_slide_in_left
                        popExit = R.anim.nav_slide_out_right
                    }
                    popUpTo(popUpToId) { this.inclusive = inclusive }
                }
            )
        } catch (e: Exception) {
            Logger.error("safeNavigate exception:${e.localizedMessage}")
        }
    }

    fun setContentVisible(isVisible: Boolean) {
        if (isVisible) {
            baseBinding.llExtendContainer.visibility = View.VISIBLE
        } else {
            baseBinding.llExtendContainer.visibility = View.GONE
        }
    }

    fun setHeaderTextRes(@StringRes textRes: Int) = setHeaderText(getString(textRes))
    /**
     * The title view is made visible first, since resetHeader or the layout may have hidden it.
     */
    fun setHeaderText(text: String) {
        baseBinding.tvTitle.visibility = View.VISIBLE
        baseBinding.tvTitle.text = text
    }

    /**
     * Fills the sheet but does not change its state; call expandBottomSheet to open it.
     */
    fun showBottomSheet(
        title: String? = null,
        content: ViewGroup,
        onSheetClosed: (() -> Unit)? = null
    ) {
        title?.let {
            baseBinding.tvBottomSheetTitle.visibility = View.VISIBLE
            baseBinding.tvBottomSheetTitle.text = it
        }
        // A null title hides the sheet title, so a previous sheet's title never carries over.
        if (title == null) baseBinding.tvBottomSheetTitle.visibility = View.GONE
        onBottomSheetHidden = null
        onBottomSheetClosed = onSheetClosed
        // The container holds one content view per showing, so old content is removed first;
        // content must not already have a parent, because addView throws for a view attached
        // elsewhere.
        baseBinding.flBottomSheetContainer.removeAllViews()
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        baseBinding.flBottomSheetContainer.addView(content, params)

        // An empty listener makes the sheet consume its own taps, so they do not fall through to
        // the views behind it.
        baseBinding.ctlBottomSheet.setOnClickListener {/* DO NOTHING */ }

        // The behavior and its callback are set up once per view and reused by later calls. The
        // callback reads the current onBottomSheetHidden and onBottomSheetClosed fields, so each
        // call's onSheetClosed takes effect without registering again.
        if (bottomSheetBehavior == null) {
            // BottomSheetBehavior.from requires ctlBottomSheet to be a CoordinatorLayout child
            // with that behavior in its layout params, and throws otherwise.
            bottomSheetBehavior = BottomSheetBehavior.from(baseBinding.ctlBottomSheet)
            bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // The dim background is hidden while the sheet is collapsed or hidden.
                    base?.vBottomSheetBackground?.isVisible =
                        newState != BottomSheetBehavior.STATE_COLLAPSED &&
                            newState != BottomSheetBehavior.STATE_HIDDEN

                    // On hidden, the one-shot hidden callback runs and is cleared before the close
                    // callback runs; on collapsed, only the close callback runs. Example:
                    // showBottomSheet(content = v, onSheetClosed = f), expandBottomSheet(), then
                    // back: the sheet collapses and f runs.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        onBottomSheetHidden?.invoke()
                        onBottomSheetHidden = null
                        onBottomSheetClosed?.invoke()
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        onBottomSheetClosed?.invoke()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            }
            bottomSheetCallback?.let { bottomSheetBehavior?.addBottomSheetCallback(it) }
        }

        GradientBuilder().apply {
            setSolidColor(R.color.midnight_100, 0.0)
            setCornerRadiusRes(R.dimen.XXXS)
        }.applyTo(baseBinding.ivBottomSheetHandle)
    }

    /**
     * Kept so onDestroyView can remove this same instance from the behavior.
     */
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    fun expandBottomSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun collapseBottomSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Each call installs a fresh spinner drawable; hideContent also hides flContainer, which
     * hideLoadingIndicator always makes visible again.
     */
    fun showLoadingIndicator(hideContent: Boolean = false) {
        if (hideContent) baseBinding.flContainer.visibility = View.GONE
        baseBinding.ivNestedLoading.visibility = View.VISIBLE
        val loadingDrawable = SpinnerDrawable()
        loadingDrawable.paint.color =
            getColor(R.color.secondary_text)
        baseBinding.ivNestedLoading.setImageDrawable(loadingDrawable)
        loadingDrawable.start()
    }

    fun hideLoadingIndicator() {
        val drawable = baseBinding.ivNestedLoading.drawable
        // Only an Animatable that is running is stopped; the image view is hidden either way.
        if (drawable is Animatable) {
            if (drawable.isRunning()) {
                drawable.stop()
            }
        }
        baseBinding.ivNestedLoading.visibility = View.GONE
        baseBinding.flContainer.visibility = View.VISIBLE
    }

    /**
     * Hooks run from onViewCreated, setupViews first, once both the base binding and the content
     * binding exist.
     */
    open fun setupViews() {}
    open fun setupObservers() {}

    /**
     * Reference-counted modal spinner. Example: two overlapping requests call showLoading twice,
     * so loadingCount is 2 and one dialog is shown; the first hideLoading leaves 1 and the dialog
     * stays up, and the second reaches 0 and dismisses it.
     */
    fun showLoading() {
        context?.let { ctx ->
            if (ctx is Activity && ctx.isFinishing && ctx.isDestroyed) return@let

            // The count grows even when the dialog is already showing, and the return below leaves
            // the whole method, so only the first call in a run builds a dialog.
            loadingCount++
            if (loadingDialog?.isShowing == true) return

            val dialog = LoadingDialog(ctx, R.style.LoadingDialog).apply {
                setContentView(R.layout.layout_loading)
                indicator = findViewById(R.id.iv_loading)

                val loadingDrawable = SpinnerDrawable()
                loadingDrawable.paint.color =
                    getColor(R.color.secondary_text)
                indicator?.setImageDrawable(loadingDrawable)
                loadingDrawable.start()

                setCanceledOnTouchOutside(false)
                // Back may cancel the dialog but an outside tap may not; stopLoadingAnimation runs
                // on any dismissal.
                setCancelable(true)
                setOnDismissListener {
                    stopLoadingAnimation()
                }
            }
            loadingDialog = dialog
            // Gives the dialog a hook that sets the shared counter back to zero.
            dialog.resetAction = { loadingCount = 0 }

            loadingDialog?.show()
        }
    }

    fun hideLoading() {
        context?.let { ctx ->
            if (ctx is Activity && ctx.isFinishing && ctx.isDestroyed) return@let
            // Clamped so that extra hideLoading calls cannot leave a negative count. Example: at
            // 0, hide gives -1 and is clamped to 0; the next show gives 1 and the next hide gives
            // 0 and dismisses. Without the clamp, the count would go -1, then 0, then -1, and the
            // dialog would stay.
            loadingCount--
            if (loadingCount < 0) loadingCount = 0

            if (loadingCount == 0) {
                // The dialog is dismissed and dropped only while it is still showing. A dialog
                // already closed by back stays referenced, and the next showLoading builds a new
                // one because isShowing is false.
                loadingDialog?.let { dlg ->
                    if (dlg.isShowing) {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                    }
                }
            }
        }
    }

    fun hideTopBanner() {
        baseBinding.actionBar.visibility = View.GONE
    }

    /**
     * message is passed unchanged to SnackbarHelper; handleExitPress passes a string resource id
     * here. Nothing shows while the fragment has no activity.
     */
    fun showSnackbar(message: Any) {
        activity?.findViewById<View>(android.R.id.content)?.let {
            SnackbarHelper.showMessage(message, anchorView = it)
        }
    }

    // Keeps the content above the navigation bar
    open fun applyBottomInset(insets: Insets) {
        // Only the bottom padding changes, so the top padding set by applyTopInset survives.
        baseBinding.flContainer.updatePadding(bottom = insets.bottom)
    }

    // Keeps the content below the status bar
    open fun applyTopInset(insets: Insets) {
        // Reads the systemBars insets, of which only the top edge is used, while the bottom side
        // uses navigationBars.
        baseBinding.flContainer.updatePadding(top = insets.top)
    }

    /**
     * Also hides clBackReceiver, so the dismissOnBack tap area goes with the arrow; the title
     * moves to the start with no padding.
     */
    fun resetHeader() {
        baseBinding.ivBack.visibility = View.GONE
        baseBinding.clBackReceiver.visibility = View.GONE
        baseBinding.tvTitle.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        baseBinding.tvTitle.setPadding(0, 0, 0, 0)
    }

    fun hasDestination(destinationId: Int): Boolean {
        return try {
            // Searches the whole back stack, not only the current destination; any exception, such
            // as a missing NavController, counts as absent.
            findNavController().currentBackStack.value.find { it.destination.id == destinationId } != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Maps each failure kind to a dialog with a single OK button; API errors whose code is in
     * ErrorCodes.TOKEN_EXCEPTION show nothing here.
     */
    fun showError(e: ActionResult) {
        when (e) {
            is ActionResult.ApiErrorException -> {
                if (e.code !in ErrorCodes.TOKEN_EXCEPTION) {
                    createDialog(
                        title = ErrorMessageMapper.getErrorTitle(e),
                        message = ErrorMessageMapper.getErrorMessage(e),
                        positiveTextRes = R.string.common_ok
                    )
                }
            }

            is ActionResult.NetworkError -> {
                val error = ErrorMessageMapper.networkError
                createDialog(
                    title = error.title,
                    message = error.message,
                    positiveTextRes = R.string.common_ok
                )
            }

            is ActionResult.ServerError -> {
                val error = ErrorMessageMapper.serverError
                createDialog(
                    title = error.title,
                    message = error.message,
                    positiveTextRes = R.string.common_ok
                )
            }

            is ActionResult.UnknownError -> {
                val error = ErrorMessageMapper.unexpectedError
                createDialog(
                    title = error.title,
                    message = error.message,
                    positiveTextRes = R.string.common_ok
                )
            }

            else -> {
                // Any other ActionResult subtype falls back to the unknown-error text.
                val error = ErrorMessageMapper.unknownError
                createDialog(
                    title = error.title,
                    message = error.message,
                    positiveTextRes = R.string.common_ok
                )
            }
        }
    }

    /**
     * The login gate: a signed-out user goes to the welcome page, a signed-in one through the
     * login check, popping the back stack to popUpToId.
     */
    fun checkAndRefresh(whenCheckout: Boolean = false, popUpToId: Int = -1, inclusive: Boolean = false) {
        // Runs tryLogin in the fragment's lifecycleScope, so the work is cancelled if the fragment
        // is destroyed first.
        lifecycleScope.launch { tryLogin(whenCheckout, popUpToId, inclusive) }
    }

    /**
     * Last keyboard visibility seen by the insets listener; onNavResult runs only when it changes.
     */
    private var keyboardShowing = false

    /**
     * Receives the keyboard height above the navigation bar and whether the keyboard is showing,
     * once per change of visibility.
     */
    open fun onNavResult(keyboardHeight: Int, isKeyboardShowing: Boolean) {
        // Override in subclasses if needed
    }

    /**
     * Returns false both when there is nothing to go up to and when findNavController throws.
     */
    fun navigateUp(): Boolean {
        return try {
            val nav = findNavController()
            nav.navigateUp()
        } catch (e: Exception) {
            false
        }
    }

    fun popBackStackTo(destinationId: Int, inclusive: Boolean): Boolean {
        return try {
            val nav = findNavController()
            nav.popBackStack(destinationId, inclusive)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * -1 means navigate up; any other id pops the back stack to that id. Both run in
     * lifecycleScope and their boolean results are dropped.
     */
    fun navigateBack(inclusive: Boolean = false, destinationId: Int = -1) {
        lifecycleScope.launch {
            if (destinationId == -1) navigateUp() else popBackStackTo(destinationId, inclusive)
        }
    }

    /**
     * A server's intent-scheme [link] as an intent that may start only a browsable activity (no
     * component, selector or flags), or null when the link does not parse.
     */
    fun browsableIntent(link: String): Intent? =
        runCatching { Intent.parseUri(link, Intent.URI_INTENT_SCHEME) }.getOrNull()?.apply {
            // The category limits the launch to activities that accept browsable intents.
            addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing component and selector stops the link from naming a target directly, and
            // zeroing flags drops any flags the link set.
            component = null
            selector = null
            flags = 0
        }

    fun openWebPage(
        url: String,
        title: String? = null,
        shouldOverrideUrlLoading: Boolean = false,
        popUpTo: Int = -1,
        popUpToIncluded: Boolean = false
    ) {
        // Navigates by the webFragment destination id rather than by an action, with the map keys
        // as the argument names handed to WebFragmentArgs.
        val arguments = HashMap<String, Any?>()
        arguments["title"] = title
        arguments["url"] = url
        arguments["shouldOverrideUrlLoading"] = shouldOverrideUrlLoading
        navigateSafely(
            R.id.webFragment,
            WebFragmentArgs(arguments).toBundle(),
            popUpTo, popUpToIncluded
        )
    }

    /**
     * The last press time lives in the companion, so every BaseFragment shares it. Example: a
     * press at 5000 ms stores the time and shows the hint; a second press at 5600 ms is 600 ms
     * later, under 1000, and exits the app, while one at 6200 ms would only show the hint again.
     */
    fun handleExitPress() {
        val now = System.currentTimeMillis()
        if (now - lastBackPressTime < 1000L) {
            exitApp()
        } else {
            lastBackPressTime = now
            showSnackbar(R.string.app_exit_confirm)
        }
    }

    /**
     * Appends a new icon to the action row on each call, with an XXS start margin; the click
     * listener is set even when onClick is null, so the icon is then clickable with no effect.
     */
    fun addIconButton(action: Drawable? = null, background: Drawable? = null, padding: Int? = null, onClick: (() -> Unit)? = null) :ImageView {
        val actionView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
            setImageDrawable(action)
            background?.let { setBackground(it) }
            padding?.let { setPadding(it, it, it, it) }
        }
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS),
                0,
                0,
                0
            )
        }
        baseBinding.llExtendContainer.addView(actionView, params)
        actionView.setOnClickListener { onClick?.invoke() }
        return actionView
    }

    /**
     * Reuses the first child of the action row only if it is an ImageView, so a text action in
     * that slot leaves everything unchanged; a null onClick keeps the existing listener.
     */
    fun setActionIcon(action: Drawable?, onClick: (() -> Unit)? = null) {
        if (baseBinding.llExtendContainer.childCount > 0) {
            val child = baseBinding.llExtendContainer.getChildAt(0)
            if (child is ImageView) {
                child.setImageDrawable(action)
                onClick?.let { action ->
                    child.setOnClickListener { action.invoke() }
                }
            }
        } else {
            addIconButton(action, onClick = onClick)
        }
    }

    /**
     * Appends a text action that fills the row's height, is centred vertically and has XXS start
     * padding.
     */
    fun addTextAction(@StringRes text: Int, onClick: (() -> Unit)? = null) {
        val actionView = TextView(context).apply {
            this.text = getString(text)
            setTextAppearance(R.style.font_heading_S)
            setTextColorRes(R.color.primary_text)
            setPadding(AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS), 0, 0, 0)
        }
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
        )
        actionView.gravity = Gravity.CENTER_VERTICAL
        baseBinding.llExtendContainer.addView(actionView, params)
        actionView.setOnClickListener {
            onClick?.invoke()
        }
    }

    /**
     * Spans [start, end) of builder; exclusive flags keep text inserted at either edge outside the
     * span. The colour is resolved each time the span is drawn. LinkMovementMethod lets the span
     * receive taps, and with a null textView only builder changes.
     */
    fun applyClickableSpan(
        builder: SpannableStringBuilder,
        start: Int,
        end: Int,
        colorRes: Int,
        textView: TextView? = null,
        onClick: (() -> Unit)? = null
    ) {
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick?.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColor(colorRes)
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView?.movementMethod = LinkMovementMethod.getInstance()
        textView?.text = builder
    }

    /**
     * Only fragments hosted directly by a NavHostFragment react; DeepLinkHandler routes the link.
     */
    private fun setupDeepLinkObserver() {
        if (parentFragment is NavHostFragment) {
            val handler = DeepLinkHandler(this)
            // Observed with viewLifecycleOwner, so the observer is removed when this view is
            // destroyed.
            viewModel.deepLink.observe(viewLifecycleOwner) { uri -> handler(uri) }
        }
    }

    /**
     * Final, so subclasses hook in through setupViews and setupObservers. These run after the back
     * receiver is wired and before deep links and insets are handled.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        baseBinding.clBackReceiver.setOnClickListener { if (dismissOnBack) navigateUp() }
        setupViews()
        setupObservers()
        setupDeepLinkObserver()
        // Each inset pass updates both paddings and returns the insets unconsumed, so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(baseBinding.root) { _, insets ->
            applyBottomInset(insets.getInsets(WindowInsetsCompat.Type.navigationBars()))
            applyTopInset(insets.getInsets(WindowInsetsCompat.Type.systemBars()))
            // The keyboard's height above the navigation bar reaches onNavResult once per show or hide.
            val keyboardShown = insets.isVisible(WindowInsetsCompat.Type.ime())
            if (keyboardShown != keyboardShowing) {
                keyboardShowing = keyboardShown
                // Example: a keyboard bottom inset of 900 px and a navigation bar of 48 px give
                // 852; with an IME inset of 0 on hiding, the value is -48.
                onNavResult(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom - insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom, keyboardShown)
            }
            insets
        }
    }

    /**
     * Order matters here. The sheet callback is removed while the behavior is still referenced,
     * and hideLoadingIndicator reads baseBinding, so both hides run before base is cleared.
     * hideLoading decrements the count once and dismisses only when it reaches zero.
     */
    override fun onDestroyView() {
        bottomSheetCallback?.let { bottomSheetBehavior?.removeBottomSheetCallback(it) }
        bottomSheetBehavior = null
        super.onDestroyView()
        hideLoadingIndicator()
        hideLoading()
        base = null
        contentBinding = null
    }

    /**
     * The content must hold a PrimaryButton tagged "PrimaryButton", because findViewWithTag
     * returns null otherwise. The button morphs to a circle while loading is true and back to a
     * rectangle when it is false.
     */
    fun observeLoading(viewModel: LoadingViewModel) {
        val button = contentBinding!!.root.findViewWithTag<PrimaryButton>("PrimaryButton")
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                button.morphToCircle()
            } else {
                button.morphToRectangle()
            }
        }
    }

    companion object {
        /**
         * Shared by all BaseFragment instances for the life of the process.
         */
        private var lastBackPressTime = 0L

        /**
         * Returns null without building anything when the fragment is not attached; the default
         * background drawable is resolved on every call.
         */
        fun BaseFragment<*>.createDialog(
            title: String? = null,
            message: String? = null,
            customView: View? = null,
            @StringRes positiveTextRes: Int? = null,
            @StringRes negativeTextRes: Int? = null,
            onPositiveClick: (() -> Unit)? = null,
            onNegativeClick: (() -> Unit)? = null,
            gravity: Int = Gravity.CENTER,
            widthPercent: Float = 0.85f,
            heightPercent: Float? = null,
            isCancelable: Boolean = true,
            canceledOnTouchOutside: Boolean = true,
            customBackground: Drawable? = getDrawable(R.drawable.shape_dialog_bg)
        ): Dialog? = context?.let { ctx ->
            DialogFactory.createDialog(
                ctx, title, message, null, customView,
                positiveTextRes, negativeTextRes,
                onPositiveClick, onNegativeClick,
                gravity, widthPercent, heightPercent,
                isCancelable, canceledOnTouchOutside,
                customBackground
            )
        }

        /**
         * The title, the message and each button appear only when their arguments are given. With
         * showCloseButton, back and outside taps cannot cancel the dialog, so the buttons and the
         * close icon are the only ways out.
         */
        fun BaseFragment<*>.showConfirmDialog(
            title: String? = null,
            message: String? = null,
            @StringRes positiveTextRes: Int? = null,
            @StringRes negativeTextRes: Int? = null,
            onPositiveClick: (() -> Unit)? = null,
            onNegativeClick: (() -> Unit)? = null,
            onCloseClick: (() -> Unit)? = null,
            showCloseButton: Boolean = false
        ): Dialog? {
            var dialog: Dialog? = null
            val itemView = LayoutInflater.from(context).inflate(
                R.layout.layout_bottom_dialog, null, false
            )
            val imageViewClose =
                itemView.findViewById<ImageView>(R.id.iv_close)
            val primaryButton =
                itemView.findViewById<PrimaryButton>(R.id.pb_positive)
            val secondaryButton =
                itemView.findViewById<SecondaryButton>(R.id.sb_negative)
            val textViewContent =
                itemView.findViewById<TextView>(R.id.tv_content)
            val textViewTitle =
                itemView.findViewById<TextView>(R.id.tv_title)

            title?.let {
                textViewTitle.visibility = View.VISIBLE
                textViewTitle.text = it
            }
            message?.let {
                textViewContent.visibility = View.VISIBLE
                textViewContent.text = it
            }
            positiveTextRes?.let {
                primaryButton.visibility = View.VISIBLE
                primaryButton.setText(it)
            }
            negativeTextRes?.let {
                secondaryButton.visibility = View.VISIBLE
                secondaryButton.setText(it)
            }
            if (showCloseButton) {
                imageViewClose.visibility = View.VISIBLE
            }

            // The listeners read dialog at click time, after it is assigned below, and dismiss it
            // before running the callback.
            primaryButton.setOnClickListener {
                dialog?.dismiss()
                onPositiveClick?.invoke()
            }

            secondaryButton.setOnClickListener {
                dialog?.dismiss()
                onNegativeClick?.invoke()
            }

            imageViewClose.setOnClickListener {
                dialog?.dismiss()
                onCloseClick?.invoke()
            }

            val dialogInstance = createDialog(
                customView = itemView,
                gravity = Gravity.BOTTOM,
                widthPercent = 1.0f,
                isCancelable = !showCloseButton,
                canceledOnTouchOutside = !showCloseButton
            )
            dialog = dialogInstance
            return dialogInstance
        }
    }

}
