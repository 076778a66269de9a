/*
 * Runs an email-and-password sign-in screen whose input fields and validation state live in
 * SignInViewModel. Typing copies each field into the view model and enables the confirm button
 * only when both fields are non-empty. Giving either field focus runs validateInputs, which writes
 * isLoading, isError and errorMessages. The observers in setupObservers turn those values into
 * hint colours and a list of messages. The confirm button calls signIn, and each event it produces
 * goes to a success or failure handler that receives this fragment.
 */
package com.brirevio.nomad.mobile.android.business.onboard.sign_in

import android.content.res.ColorStateList
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.clicklisteners.BaseFragment
import app.clicklisteners.getColor
import app.clicklisteners.getString
import app.clicklisteners.handleResult
import app.clicklisteners.setHtmlText
import app.clicklisteners.setStartDrawableRes
import app.clicklisteners.setTextColorRes
import app.currencyselect.LoginTypeParser
import app.email.EmailSanitizer
import app.password.PasswordValidator
import app.signin.PasswordVisibilityListener
import app.signin.SignInViewModel
import app.signin.signIn
import com.brirevio.nomad.mobile.android.databinding.FragmentSignInBinding
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R

class SignInWithEmailFragment : BaseFragment<FragmentSignInBinding>() {
    val viewModel by viewModels<SignInViewModel>()
    internal val loginTypeParser = LoginTypeParser()

    // Helper function to add message to container
    private fun addMessageView(text: String? = null, spannableText: SpannableStringBuilder? = null) {
        val messageView = TextView(context).apply {
            text?.let { this.text = it }
            spannableText?.let {
                this.text = it
                // Without a LinkMovementMethod, clickable spans in the message would draw but not
                // respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
            setTextAppearance(R.style.font_body_S)
            gravity = Gravity.CENTER_VERTICAL
            setStartDrawableRes(R.drawable.ic_yellow_dot, R.dimen.XXS)
            setTextColorRes(R.color.primary_text)
            setPadding(0, AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXS), 0, 0)
        }
        binding.llErrorContainer.addView(messageView)
    }

    fun showErrors(
        basicErrors: List<String> = emptyList(),
        spannableErrors: List<SpannableStringBuilder> = emptyList()
    ) {
        // Show container
        binding.llErrorContainer.visibility = View.VISIBLE
        // The container is cleared first, so each call replaces the previous messages instead of
        // adding to them.
        binding.llErrorContainer.removeAllViews()

        // Add basic messages
        basicErrors.forEach { addMessageView(text = it) }

        // Add spannable messages
        spannableErrors.forEach { addMessageView(spannableText = it) }
    }


    /**
     * Inflates with attachToRoot false, adds the view to the container by hand, then binds to that
     * same view so the binding refers to what is displayed.
     */
    override fun inflateContent(container: FrameLayout): FragmentSignInBinding {
        val widgetView =
            layoutInflater.inflate(R.layout.fragment_sign_in, container, false)
        container.addView(widgetView)
        return FragmentSignInBinding.bind(widgetView)
    }

    override fun setupObservers() {
        observeLoading(viewModel)

        viewModel.errorMessages.observe(viewLifecycleOwner) { messages ->
            showErrors(messages)
        }

        // In this screen isLoading acts as the email-valid flag, because validateInputs sets it to
        // true when EmailSanitizer returns no message. A false value therefore means an email
        // message exists and the hint turns ginger_300. A null value leaves the secondary colour.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            val disable = isLoading == false
            if (disable) {
                setEmailHintColor(R.color.ginger_300)
            } else {
                setEmailHintColor(R.color.secondary_text)
            }
        }

        // isError is true when the password passes PasswordValidator. False therefore marks an
        // invalid password and colours the password hint ginger_300.
        viewModel.isError.observe(viewLifecycleOwner) { isError ->
            val disable = isError == false
            if (disable) {
                setPasswordHintColor(R.color.ginger_300)
            } else {
                setPasswordHintColor(R.color.secondary_text)
            }
        }

        viewModel.isButtonEnabled.observe(viewLifecycleOwner) { enable ->
            binding.confirmBtn.setEnable(enable)
        }

        // Each sign-in event is passed with this fragment to SignInResultAction on success or to
        // SignInStateObserver on failure.
        viewModel.events.observe(viewLifecycleOwner) {
            it.handleResult(
                onSuccess = SignInResultAction(it, this),
                onFailure = SignInStateObserver(this)
            )
        }
    }

    override fun setupViews() {
        // The saved values are restored before the text watchers are added, so restoring them does
        // not fire afterTextChanged or rewrite isButtonEnabled.
        binding.tilEmail.editText?.setText(viewModel.email)
        binding.tilPassword.editText?.setText(viewModel.password)
        binding.tvReset.apply {
            setHtmlText(R.string.sign_in_reset)
            setOnClickListener { openResetPassword() }
        }

        binding.cbPasswordToggle.setOnCheckedChangeListener(PasswordVisibilityListener(this))

        binding.confirmBtn.setOnClickListener { viewModel.signIn() }
        binding.tilEmail.editText?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    viewModel.email = editable.toString()
                    // The button is enabled only when both stored values are non-empty. For
                    // example, email "a@b" with an empty password gives false.
                    viewModel.isButtonEnabled.value = !(TextUtils.isEmpty(viewModel.email) || TextUtils.isEmpty(viewModel.password))
                }

            })
            // Validation runs when a field gains focus, not on each keystroke. It reads the
            // view-model copies, which the watchers keep in step with the fields.
            setOnFocusChangeListener { _, hasFocus -> if(hasFocus) validateInputs() }

        }
        binding.tilPassword.editText?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    viewModel.password = editable.toString()
                    viewModel.isButtonEnabled.value = !(TextUtils.isEmpty(viewModel.email) || TextUtils.isEmpty(viewModel.password))
                }

            })
            setOnFocusChangeListener { _, hasFocus ->
                if(hasFocus) validateInputs()
            }

        }
        // A tap on the background drops focus from whichever field holds it. The Boolean result is
        // ignored here.
        binding.root.setOnClickListener {
            clearFieldFocus()
        }
    }

    /**
     * If either value is empty, the hints are reset and the container is hidden, but errorMessages
     * is left unchanged. Otherwise every message is collected, and the email and password flags
     * are set separately.
     */
    private fun validateInputs() {
        if (TextUtils.isEmpty(viewModel.email) || TextUtils.isEmpty(viewModel.password)) {
            setEmailHintColor(R.color.secondary_text)
            setPasswordHintColor(R.color.secondary_text)
            binding.llErrorContainer.visibility = View.GONE
            return
        }

        viewModel.apply {
            val messages = mutableListOf<String>()

            val emailError = EmailSanitizer.sanitize(email)
            // TextUtils.isEmpty treats a null sanitizer result as empty, so no email message means
            // isLoading is true.
            isLoading.value = TextUtils.isEmpty(emailError)
            emailError?.let { messages.add(it) }

            val isPasswordValidate = PasswordValidator.isValid(password)
            if (!isPasswordValidate) {
                messages.add(getString(R.string.sign_in_password_too_short))
                isError.value = false
            } else {
                isError.value = true
            }

            // Posting the list triggers showErrors. An empty list still shows the container, just
            // with no rows.
            errorMessages.value = messages
        }
    }

    /**
     * Only one field is unfocused per call, with email checked first. The return value is true
     * when something was cleared and false when neither field had focus.
     */
    fun clearFieldFocus(): Boolean {
        val emailEt = binding.tilEmail.editText
        if (emailEt?.hasFocus() == true) {
            emailEt.clearFocus()
            return true
        }
        val passwordEt = binding.tilPassword.editText
        if (passwordEt?.hasFocus() == true) {
            passwordEt.clearFocus()
            return true
        }
        return false
    }

    fun setEmailHintColor(resId: Int) {
        // ColorStateList.valueOf applies one colour to every state, so the hint keeps this colour
        // whether the field is focused or not.
        val colorStateList = ColorStateList.valueOf(getColor(resId))
        binding.tilEmail.setDefaultHintTextColor(colorStateList)
    }

    fun setPasswordHintColor(resId: Int) {
        val colorStateList = ColorStateList.valueOf(getColor(resId))
        binding.tilPassword.setDefaultHintTextColor(colorStateList)
    }

    private fun openResetPassword() {
        // The forgot-password graph is included in the login graph, so the action opens it above
        // this page and keeps the pages a finished reset pops back to.
        findNavController().navigate(R.id.to_reset_password)
    }
}
