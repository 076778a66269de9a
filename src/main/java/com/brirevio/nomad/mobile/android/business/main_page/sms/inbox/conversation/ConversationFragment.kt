/*
 * Shows one SMS conversation: the message list, the input bar and, for a new chat, a field where a
 * recipient number is typed or picked from contacts. setupViews copies the navigation args into
 * ConversationViewModel, wires the list, buttons and text watchers, and for an existing
 * conversation marks messages read and loads the latest page. setupObservers turns the view
 * model's LiveData into UI changes, such as refilling the adapter, ending pull-to-refresh and
 * restoring the send icon after a send or create finishes. A send stores the text in
 * pendingMessage and swaps the icon for a spinner; the creatingData observer later clears the
 * input only if it still holds that text. phoneNumberWatcher keeps parsedNumber, formattedNumber
 * and errorMessage current, and both send buttons read them in new-chat mode.
 */
package com.brirevio.nomad.mobile.android.business.main_page.sms.inbox.conversation

import android.annotation.SuppressLint
import android.graphics.drawable.Animatable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.BaseFragment
import app.clicklisteners.getColor
import app.clicklisteners.getDrawable
import app.clicklisteners.launchWhenStarted
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.manager.PermissionManager
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.conversation.nav.ConversationClickListener
import app.conversation.nav.ConversationFragmentArgs
import app.conversation.nav.CollectEventsCoroutine
import app.conversation.nav.ConversationViewModel
import app.conversation.nav.PictureResultCallback
import app.conversation.nav.StartCollectEventCoroutine
import app.conversation.nav.loadMoreMessages
import com.brirevio.nomad.mobile.android.databinding.FragmentConversationBinding
import app.ui.drawable.GradientBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.crash.Logger
import app.messages.MessageAdapter
import app.error.ActionResult
import app.global.AppState
import app.ui.drawable.setRoundedBackground
import app.util.AppContextHolder
import app.util.PickImageContract
import app.util.isNetworkConnected
import app.ui.components.SpacingItemDecoration
import app.ui.components.SpinnerDrawable

class ConversationFragment : BaseFragment<FragmentConversationBinding>() {

    /**
     * Passing true attaches the inflated layout straight to the parent frame.
     */
    override fun inflateContent(parent: FrameLayout): FragmentConversationBinding =
        FragmentConversationBinding.inflate(layoutInflater, parent, true)

    private val conversationBinding: FragmentConversationBinding
        get() = binding
    /**
     * Created in onCreate, before super.onCreate, and then kept as a lifecycle observer of this
     * fragment.
     */
    private lateinit var permissionManager: PermissionManager

    private val args: ConversationFragmentArgs by navArgs()
    val viewModel: ConversationViewModel by viewModels()
    private var adapter: MessageAdapter? = null
    /**
     * Text of the latest send; the creatingData observer compares it with the input box, so text
     * edited after sending is not wiped.
     */
    private var pendingMessage: String? = null
    /**
     * True while no conversation exists yet. It switches both the send path and the rule in
     * updateSendEnabled, and becomes false once creatingConversationData reports true.
     */
    var isNewConversation = false

    override fun onCreate(savedInstanceState: Bundle?) {
        permissionManager = PermissionManager(this)
        // Added before super.onCreate, so the manager is observing before the base class's own
        // onCreate work runs.
        lifecycle.addObserver(permissionManager)
        super.onCreate(savedInstanceState)
        // Event collection runs only for an existing conversation; both coroutines run in
        // lifecycleScope and are cancelled when the fragment is destroyed.
        if (args.isExist) {
            lifecycleScope.launch {
                CollectEventsCoroutine.collectEvents(this@ConversationFragment)
            }
            lifecycleScope.launch {
                StartCollectEventCoroutine(this@ConversationFragment).run()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The title is set only while this fragment is resumed and is cleared again on every
        // pause.
        AppState.activeConversationTitle = null
    }

    override fun onResume() {
        super.onResume()
        AppState.activeConversationTitle = args.conversationUniqueName
    }

    override fun setupObservers() {
        viewModel.messagesData.observe(viewLifecycleOwner) { messages ->
            hideLoadingIndicator()

            // A refresh result gets an extra 500 ms before scrolling, so it waits 700 ms in total
            // instead of 200.
            var isScrollToLast = false
            if (conversationBinding.refreshLayout.isRefreshing) {
                conversationBinding.refreshLayout.finishRefresh(true)
                isScrollToLast = true
            }
            // The adapter's list is replaced wholesale; a null emission leaves it empty, and
            // notifyDataSetChanged redraws every row.
            adapter?.run {
                this.messages.clear()
                messages?.let { this.messages.addAll(it) }
                notifyDataSetChanged()
            }
            adapter?.onMediaClickListener = ImagePreviewAction(this)
            // After the delay, the code scrolls only if messages exist and the list is on screen;
            // with 12 items it scrolls to position 11.
            launchWhenStarted {
                delay(200)

                if (viewModel.messagesData.value?.isNotEmpty() == true && conversationBinding.rvMessage.isShown) {
                    if (isScrollToLast) {
                        delay(500)
                    }

                    if (adapter?.itemCount!! > 0) {
                        adapter?.itemCount?.minus(1)?.let { conversationBinding.rvMessage.smoothScrollToPosition(it) }
                    }
                }
            }
        }

        // Pull-to-refresh is turned off while a send runs; a false value does not turn it back on.
        viewModel.sendingData.observe(viewLifecycleOwner) { sending ->
            if (sending) {
                if (conversationBinding.refreshLayout.isRefreshing) {
                    conversationBinding.refreshLayout.finishRefresh(true)
                }
                conversationBinding.refreshLayout.setEnableRefresh(false)
            }
        }

        // Any emission hides the loader and ends a running refresh as failed, whatever its value.
        viewModel.loadingData.observe(viewLifecycleOwner) { loading ->
            hideLoadingIndicator()

            if (conversationBinding.refreshLayout.isRefreshing) {
                conversationBinding.refreshLayout.finishRefresh(false)
            }
        }

        // Once a create or send settles, the send and picture icons go back to their idle state
        // and the send button is re-evaluated.
        viewModel.creatingData.observe(viewLifecycleOwner) { creating ->
            resetSendIcon()

            conversationBinding.run {
                if (ivSend.drawable is Animatable && (ivSend.drawable as Animatable).isRunning) {
                    (ivSend.drawable as Animatable).stop()
                }

                ivSendPicture.setPadding(0, 0, 0, 0)
                ivSendPicture.setImageDrawable(
                    stateDrawable(R.drawable.ic_send_picture_disable, R.drawable.ic_send_picture)
                )

                ivSendPicture.isEnabled = true
            }
            updateSendEnabled()

            // The input is cleared only on success and only if unchanged; pendingMessage is
            // dropped in both cases.
            if (creating) {
                if (conversationBinding.edtInputBox.text.toString() == pendingMessage) {
                    conversationBinding.edtInputBox.setText("")
                }
            }
            pendingMessage = null
        }

        // Writing the name fires phoneNumberWatcher, which parses the text and may rewrite it in
        // formatted form; the cursor is then moved to the end.
        viewModel.contactNameData.observe(viewLifecycleOwner) { name ->
            if (name != null) {
                conversationBinding.edtPhoneNumber.setText(name)
                conversationBinding.edtPhoneNumber.setSelection(conversationBinding.edtPhoneNumber.text.length)
            }
        }

        viewModel.creatingConversationData.observe(viewLifecycleOwner) { creating ->
            if (creating) {
                isNewConversation = false
                conversationBinding.groupAddParticipant.visibility = View.GONE
                conversationBinding.run {
                    setHeaderText(viewModel.mediaSid.orEmpty())
                }
            } else {
                resetSendIcon()
            }
        }
    }

    /**
     * The list's touch listener never calls performClick, which is what the lint check flags.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setupViews() {
        conversationBinding.flInputBox.setupInputBox()
        GradientBuilder().apply {
            shape = 0
            width = -1
            height = -1
            setSolidColor(R.color.midnight_400, 0.0)
            setCornerRadiusRes(R.dimen.XXL)
        }.applyTo(conversationBinding.cltInputBox)
        // The enabled flag alone switches between the two icons, because stateDrawable holds both.
        conversationBinding.ivSend.setImageDrawable(stateDrawable(R.drawable.ic_send_disable, R.drawable.ic_send))
        conversationBinding.ivSendPicture.setImageDrawable(
            stateDrawable(R.drawable.ic_send_picture_disable, R.drawable.ic_send_picture)
        )

        // The args are copied before any load call below, and before any text change, because
        // loadLastMessages and the number parser read these fields.
        viewModel.conversationSid = args.conversationId
        viewModel.ownPhoneNumber = args.clientIdentity
        viewModel.conversationUniqueName = args.conversationUniqueName
        viewModel.mediaSid = args.conversationFriendlyName
        viewModel.conversationKey = args.countryCode

        if (args.isOperable) {
            conversationBinding.cltInputBox.visibility = View.VISIBLE
        } else {
            conversationBinding.cltInputBox.visibility = View.GONE
        }

        // A conversation with no unique name is treated as a new chat.
        isNewConversation = viewModel.conversationUniqueName == null

        conversationBinding.run {
            // Tapping the background or touching the list moves focus to the root, away from the
            // text fields.
            root.setOnClickListener {
                root.isFocusableInTouchMode = true
                root.requestFocus()
            }

            rvMessage.setOnTouchListener { _, _ ->
                root.isFocusableInTouchMode = true
                root.requestFocus()
                // Returning false lets the list still handle the touch, so scrolling keeps
                // working.
                false
            }

            errorMessage = null

            // Example mobile number of the conversation's region as the input hint
            edtPhoneNumber.hint = PhoneNumberUtil.getInstance().format(
                PhoneNumberUtil.getInstance().getExampleNumberForType(
                    viewModel.conversationKey,
                    PhoneNumberUtil.PhoneNumberType.MOBILE
                ),
                PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
            )

            // When the number field gains focus while empty, it is prefilled with the region's
            // calling code; region "US" gives "+1".
            edtPhoneNumber.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    if (edtPhoneNumber.text.isEmpty()) {
                        viewModel.conversationKey?.let {
                            edtPhoneNumber.setText("+${PhoneNumberUtil.getInstance().getCountryCodeForRegion(it)}")
                            edtPhoneNumber.setSelection(edtPhoneNumber.text.length)
                        }
                    }
                }
            }

            ivAddParticipantFromExternal.setOnClickListener {
                pickContactLauncher.launch()
            }

            cltInputBox.setOnClickListener(ConversationClickListener())

            // In a new chat the picture button stays disabled until the watcher sees some text. In
            // an existing chat, messages load only when the network is up.
            if (isNewConversation) {
                setHeaderTextRes(R.string.sms_conversation_new_chat)
                groupAddParticipant.visibility = View.VISIBLE
                ivSendPicture.isEnabled = false
            } else {
                setHeaderText(viewModel.mediaSid.orEmpty())
                groupAddParticipant.visibility = View.GONE
                ivSendPicture.isEnabled = true

                // When offline, a timeout error is shown and no loading starts.
                if (!isNetworkConnected()) {
                    showError(ActionResult.TimeoutError())
                } else {
                    showLoadingIndicator(true)

                    viewModel.setAllMessagesRead()

                    viewModel.loadLastMessages()
                }
            }

            // Older messages arrive through messagesData, whose observer ends the refresh and
            // scrolls.
            conversationBinding.refreshLayout.setOnRefreshListener(OnRefreshListener {
                lifecycleScope.launch { viewModel.loadMoreMessages() }
            })

            // Stacking from the end keeps a short history at the bottom, next to the input bar.
            rvMessage.layoutManager = LinearLayoutManager(context).apply {
                stackFromEnd = true
            }
            rvMessage.addItemDecoration(
                SpacingItemDecoration(
                    AppContextHolder.context.resources.getDimensionPixelSize(
                        R.dimen.XXS
                    ),
                    AppContextHolder.context.resources.getDimensionPixelSize(
                        R.dimen.L
                    ),
                    1
                )
            )
        }

        this.adapter = MessageAdapter(this)
        conversationBinding.rvMessage.adapter = adapter
        // PREVENT stops RecyclerView from restoring its saved scroll position from this adapter's
        // state.
        adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT

        // Every edit of the message text re-evaluates whether sending is allowed.
        conversationBinding.edtInputBox.run {
            doAfterTextChanged { text ->
                updateSendEnabled()
            }
        }

        conversationBinding.run {
            edtPhoneNumber.addTextChangedListener(phoneNumberWatcher)

            // The picture button is hidden here in both modes; the enabled flags set elsewhere
            // still change, but they have no visible effect unless it is shown again.
            conversationBinding.ivSendPicture.visibility = View.GONE
            ivSend.isEnabled = false

            ivSend.setOnClickListener {
                val message = edtInputBox.text.toString()
                if (isNewConversation) {
                    // A new chat goes to the typed number, which must have parsed.
                    val number = parsedNumber
                    // formattedNumber is null after a failed parse; the snackbar shows the
                    // parser's message, and nothing happens if errorMessage is null. Country code
                    // 44 with national number 2071234567 is sent as "+442071234567".
                    if (formattedNumber == null || number == null) {
                        errorMessage?.let { showSnackbar(it) }
                    } else {
                        pendingMessage = message
                        showSendProgress()
                        viewModel.createConversation("+${number.countryCode}${number.nationalNumber}", messageText = message)
                    }
                } else {
                    // An existing conversation sends text only, with null passed as the media
                    // argument.
                    pendingMessage = message
                    showSendProgress()
                    viewModel.sendMessageWithMedia(null, message)
                }
            }

            // The network is checked first. In a new chat the number must have parsed and its
            // national number must have 7 to 11 digits: 6 digits shows "too short" and 12 shows
            // "too long".
            ivSendPicture.setOnClickListener {
                if (!isNetworkConnected()) {
                    showError(ActionResult.TimeoutError())
                } else if (isNewConversation) {
                    if (formattedNumber == null) {
                        errorMessage?.let { showSnackbar(it) }
                    } else {
                        parsedNumber?.let {
                            if (it.nationalNumber.toString().length < 7) {
                                showSnackbar(
                                    R.string.sms_conversation_number_too_short,
                                )
                            } else if (it.nationalNumber.toString().length > 11) {
                                showSnackbar(
                                    R.string.sms_conversation_number_too_long,
                                )
                            } else {
                                sendLauncher.launch()
                            }
                        }
                    }
                } else {
                    sendLauncher.launch()
                }
            }
        }
    }

    /**
     * Written only by phoneNumberWatcher; it is null whenever the latest text failed to parse.
     */
    var parsedNumber: Phonenumber.PhoneNumber? = null

    private var formattedNumber: String? = null

    private var errorMessage: String? = null

    /**
     * A new chat needs both a number and a message, while an existing one needs only a message. A
     * number that fails to parse still counts here; the click handler rejects it.
     */
    private fun updateSendEnabled() {
            conversationBinding.ivSend.isEnabled = if (isNewConversation) {
                !TextUtils.isEmpty(conversationBinding.edtPhoneNumber.text.toString()) &&
                        !TextUtils.isEmpty(conversationBinding.edtInputBox.text.toString())
            } else {
                !TextUtils.isEmpty(conversationBinding.edtInputBox.text.toString())
            }
    }

    /**
     * When the keyboard opens, its height becomes the input box's bottom margin, which lifts the
     * box above it, and the list scrolls to the last message; when it closes, the margin goes back
     * to zero.
     */
    override fun onNavResult(keyBoardHeight: Int, isShowKeyboard: Boolean) {
        val params = conversationBinding.cltInputBox.layoutParams
        (params as ConstraintLayout.LayoutParams).run {
            if (isShowKeyboard) {
                setMargins(
                    // Left
                    0,
                    // Top
                    0,
                    // Right
                    0,
                    // Bottom
                    keyBoardHeight,
                )

                if ((adapter?.itemCount ?: 0) > 0) {
                    conversationBinding.rvMessage.smoothScrollToPosition(adapter?.itemCount?.minus(1)!!)
                }
            } else {
                setMargins(
                    // Left
                    0,
                    // Top
                    0,
                    // Right
                    0,
                    // Bottom
                    0,
                )
            }
            // The layout params were changed in place, so a new layout pass is needed to apply
            // them.
            conversationBinding.cltInputBox.requestLayout()
        }
    }

    /**
     * Undoes showSendProgress: stops the spinner, removes its padding, restores the icon,
     * re-enables the picture button and re-checks the send button.
     */
    private fun resetSendIcon() {
        conversationBinding.run {
            if (ivSend.drawable is Animatable && (ivSend.drawable as Animatable).isRunning) {
                (ivSend.drawable as Animatable).stop()
            }

            ivSend.setPadding(0, 0, 0, 0)
            ivSend.setImageDrawable(stateDrawable(R.drawable.ic_send_disable, R.drawable.ic_send))

            ivSendPicture.isEnabled = true
            updateSendEnabled()
        }
    }

    /**
     * Swaps the send icon for a spinning, padded drawable and disables both buttons, so a second
     * tap cannot start another send while one is pending.
     */
    private fun showSendProgress() {
        conversationBinding.run {
            val drawable = SpinnerDrawable().apply {
                paint.color = getColor(R.color.secondary_text)
            }

            val padding = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS)

            with(conversationBinding.ivSend) {
                setPadding(padding, padding, padding, padding)
                setImageDrawable(drawable)
            }
            drawable.start()

            conversationBinding.ivSend.isEnabled = false
            ivSendPicture.isEnabled = false
        }
    }

    // Icon with a separate drawable for the disabled state
    private fun stateDrawable(disabledRes: Int, enabledRes: Int): StateListDrawable {
        val disabled = getDrawable(disabledRes)
        val enabled = getDrawable(enabledRes)
        val drawable = StateListDrawable()
        // Order matters: a StateListDrawable uses the first state set that matches. The empty set
        // matches every state, so the disabled entry has to be added first. If a drawable resolves
        // to null, its entry is skipped.
        disabled?.let { drawable.addState(intArrayOf(-android.R.attr.state_enabled), it) }
        enabled?.let { drawable.addState(intArrayOf(), it) }
        return drawable
    }

    /**
     * Both launchers are registered as property initializers, during construction, because the
     * Activity Result API requires registration before the fragment is started.
     */
    private val sendLauncher = registerForActivityResult(PickImageContract(), PictureResultCallback(this))

    /**
     * The uri is null when the user cancels; it is passed on as it is.
     */
    private val pickContactLauncher = registerForActivityResult(ActivityResultContracts.PickContact()) { uri: Uri? ->
        // 表示回调，处理接收联系人信息
        viewModel.extractNumber(uri)
    }

    private val phoneNumberWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val text = s.toString()

            // These locals shadow the fields of the same name; the fields are written only after
            // parsing.
            var parsedNumber: Phonenumber.PhoneNumber? = null
            var formattedNumber: String? = null
            // Parsing throws for text it cannot read, such as an empty string. The exception
            // message becomes errorMessage and stays there until a later parse succeeds.
            try {
                val key = viewModel.conversationKey
                parsedNumber = PhoneNumberUtil.getInstance().parse(text, key)
            } catch (e: Exception) {
                errorMessage = e.localizedMessage
            }

            formattedNumber = if (parsedNumber != null) {
                this@ConversationFragment.parsedNumber = parsedNumber
                errorMessage = null

                // The stored text is "+", the country code, a space and the national format; for
                // US 2015550123 that gives "+1 (201) 555-0123".
                val formatted = PhoneNumberUtil.getInstance().format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
                "+${parsedNumber.countryCode} $formatted"
            } else {
                this@ConversationFragment.parsedNumber = null
                null
            }

            this@ConversationFragment.formattedNumber = formattedNumber

            Logger.debug(null)

            // The watcher is detached while the formatted text is written, so that setText does
            // not call afterTextChanged again. It is then reattached and the cursor is moved to
            // the end.
            this@ConversationFragment.formattedNumber?.let {
                conversationBinding.edtPhoneNumber.removeTextChangedListener(this)
                conversationBinding.edtPhoneNumber.setText(it)
                conversationBinding.edtPhoneNumber.addTextChangedListener(this)
                conversationBinding.edtPhoneNumber.setSelection(conversationBinding.edtPhoneNumber.text.length)
            }

            updateSendEnabled()
            // The picture button follows the raw text, so it is enabled even when the text did not
            // parse.
            conversationBinding.ivSendPicture.isEnabled = !TextUtils.isEmpty(text)
        }
    }
}

// The input box's frame: a rounded field of the input colour
private fun FrameLayout.setupInputBox() = setRoundedBackground(R.color.midnight_400, R.dimen.XXL)
