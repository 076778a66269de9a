/*
 * Runs an email-and-password sign-up screen. Text watchers copy each field into the shared view
 * model and push per-rule booleans into its live data, whose observers recolour the three
 * password-rule labels and enable the confirm button. When either field gains focus, validateForm
 * checks the email and password and writes the results back to the view model, where observers
 * tint the field hints and rebuild the error list. setupViews wires the inputs and setupObservers
 * binds the view model, and navigation results are handed to handleResult with submit and state
 * handlers built from this fragment. Analytics events are logged on view, on the first email edit
 * and when the email check fails.
 */
package com.brirevio.nomad.mobile.android.business.onboard.sign_up

import android.content.res.ColorStateList
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.analytics.events.SignupCategoryBuilder
import app.analytics.events.SignupCategoryEvent
import app.analytics.events.SignupTypeEvent
import app.analytics.events.UserPropertyRule
import app.clicklisteners.BaseFragment
import app.clicklisteners.getColor
import app.clicklisteners.setStartDrawableRes
import app.clicklisteners.setTextColorRes
import app.clicklisteners.handleResult
import app.currencyselect.LoginTypeParser
import app.email.EmailSanitizer
import app.password.PasswordValidator
import app.signup.SignUpViewModel
import app.signup.SignUpWithEmailFragmentArgs
import app.signup.registerEmail
import com.brirevio.nomad.mobile.android.databinding.FragmentSignUpBinding
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R

class SignUpWithEmailFragment : BaseFragment<FragmentSignUpBinding>() {

    val viewModel: SignUpViewModel by viewModels()
    val args: SignUpWithEmailFragmentArgs by navArgs()
    internal val loginTypeParser = LoginTypeParser()
    /**
     * Makes the start event fire once per view; setupViews resets it so a recreated view logs it
     * again, and only the email watcher sets it.
     */
    private var hasStartedTyping = false

    /**
     * The base class supplies the container, so the layout is inflated with attachToRoot false,
     * added by hand, and then bound.
     */
    override fun inflateContent(container: FrameLayout): FragmentSignUpBinding {
        val view = layoutInflater.inflate(R.layout.fragment_sign_up, container, false)
        container.addView(view)
        return FragmentSignUpBinding.bind(view)
    }

    override fun setupViews() {
        hasStartedTyping = false
        UserPropertyRule.INSTANCE.a("EmailSignup_View", SignupCategoryBuilder)
        // Checked clears the transformation method so the password shows as plain text, and
        // unchecked masks it again; the caret is then put at the end of the text, or at 0 when
        // there is no text.
        binding.cbPasswordToggle.setOnCheckedChangeListener { _, isChecked ->
            binding.tilPassword.editText?.transformationMethod =
                if (isChecked) null else PasswordTransformationMethod.getInstance()
            binding.tilPassword.editText?.setSelection(
                binding.tilPassword.editText?.text?.length ?: 0
            )
        }
        binding.confirmBtn.setOnClickListener {
            viewModel.registerEmail()
        }
        binding.tilEmail.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only the first email edit after setupViews logs the start event.
                if (!hasStartedTyping) {
                    hasStartedTyping = true
                    UserPropertyRule.INSTANCE.a("EmailSignup_Start", SignupTypeEvent)
                }
                viewModel.email = s.toString()
                // The isLastNameError observer enables the confirm button only when both fields
                // are non-empty; the password watcher repeats this expression so an edit to either
                // field updates it.
                viewModel.isLastNameError.value =
                    viewModel.email.isNotEmpty() && viewModel.password.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.tilPassword.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.password = s.toString()
                // All three rule flags are recomputed on every password edit: isEmailError holds
                // whether the length passes PasswordValidator, isPasswordError whether any digit
                // is present and isFirstNameError whether any letter is present, so "abc1" sets
                // both of the last two true.
                viewModel.isEmailError.value =
                    PasswordValidator.isLengthValid(viewModel.password)
                viewModel.isPasswordError.value =
                    viewModel.password.any { it.isDigit() }
                viewModel.isFirstNameError.value =
                    viewModel.password.any { it.isLetter() }
                viewModel.isLastNameError.value =
                    viewModel.email.isNotEmpty() && viewModel.password.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The check runs on focus gain, so moving from email to password validates the values
        // typed so far.
        binding.tilEmail.editText?.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) validateForm() }
        binding.tilPassword.editText?.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) validateForm() }
        // A tap on the background clears focus from whichever field holds it.
        binding.root.setOnClickListener {
            clearFocusedField()
        }
    }

    override fun setupObservers() {
        observeLoading(viewModel)

        viewModel.errorMessages.observe(viewLifecycleOwner) { messages ->
            showErrorMessages(messages)
        }
        // The value is false only when validateForm found an email error, which logs the event and
        // tints the hint ginger_300; true or null restores secondary_text.
        viewModel.emailAvailable.observe(viewLifecycleOwner) { isEmailError ->
            if (isEmailError == false) {
                UserPropertyRule.INSTANCE.a("EmailSignup_Not_Qualified", SignupCategoryEvent)
                setEmailHintColor(R.color.ginger_300)
            } else {
                setEmailHintColor(R.color.secondary_text)
            }
        }
        // This mirrors the email hint and is driven by the password rules in validateForm.
        viewModel.termsAccepted.observe(viewLifecycleOwner) { isPasswordError ->
            if (isPasswordError == false) {
                setPasswordHintColor(R.color.ginger_300)
            } else {
                setPasswordHintColor(R.color.secondary_text)
            }
        }
        // True means the rule is met and shows the label in secondary_text, while false shows
        // primary_text; the next two observers follow the same pattern.
        viewModel.isEmailError.observe(viewLifecycleOwner) { isEmailError ->
            if (isEmailError)
                binding.tvPwdRule1.setTextColorRes(R.color.secondary_text)
            else
                binding.tvPwdRule1.setTextColorRes(R.color.primary_text)
        }
        viewModel.isPasswordError.observe(viewLifecycleOwner) { isPasswordError ->
            if (isPasswordError)
                binding.tvPwdRule2.setTextColorRes(R.color.secondary_text)
            else
                binding.tvPwdRule2.setTextColorRes(R.color.primary_text)
        }
        viewModel.isFirstNameError.observe(viewLifecycleOwner) { isFirstNameError ->
            if (isFirstNameError)
                binding.tvPwdRule3.setTextColorRes(R.color.secondary_text)
            else
                binding.tvPwdRule3.setTextColorRes(R.color.primary_text)
        }
        viewModel.isLastNameError.observe(viewLifecycleOwner) { isLastNameError ->
            binding.confirmBtn.setEnable(isLastNameError)
        }
        viewModel.navigationEvents.observe(viewLifecycleOwner) { result ->
            result.handleResult(SignUpSubmitAction(this), SignUpStateObserver(this))
        }
    }

    /**
     * The list is rebuilt from scratch, plain messages first and then spannable ones; with two
     * empty lists the container stays visible but holds no views.
     */
    fun showErrorMessages(
        messages: List<String> = emptyList(),
        spannableMessages: List<SpannableStringBuilder> = emptyList()
    ) {
        binding.llErrorContainer.visibility = View.VISIBLE
        binding.llErrorContainer.removeAllViews()
        messages.forEach { message ->
            addErrorView(message = message)
        }
        spannableMessages.forEach { spannableMessage ->
            addErrorView(spannableMessage = spannableMessage)
        }
    }

    /**
     * If both arguments are given, the spannable message wins because it is assigned second.
     */
    fun addErrorView(message: String? = null, spannableMessage: SpannableStringBuilder? = null) {
        binding.llErrorContainer.addView(
            TextView(context).apply {
                if (message != null) {
                    text = message
                }
                if (spannableMessage != null) {
                    text = spannableMessage
                    // Lets links inside the message be clicked
                    movementMethod = LinkMovementMethod.getInstance()
                }
                setTextAppearance(R.style.font_body_S)
                gravity = Gravity.CENTER_VERTICAL
                setStartDrawableRes(R.drawable.ic_yellow_dot, R.dimen.XXS)
                setTextColorRes(R.color.primary_text)
                // The only top padding comes from the XXXS dimension, which spaces the stacked
                // messages apart.
                setPadding(0, AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXS), 0, 0)
            }
        )
    }

    /**
     * When either field is empty, the method resets both hints and hides the errors without
     * writing any live data, so earlier emailAvailable and termsAccepted values stay as they were.
     */
    fun validateForm() {
        if (viewModel.email.isEmpty() || viewModel.password.isEmpty()) {
            setEmailHintColor(R.color.secondary_text)
            setPasswordHintColor(R.color.secondary_text)
            binding.llErrorContainer.visibility = View.GONE
            return
        }
        val errorMsgs = mutableListOf<String>()
        val emailError = EmailSanitizer.validate(viewModel.email)
        // A null or empty result marks the email as acceptable for the hint observer.
        viewModel.emailAvailable.value = emailError.isNullOrEmpty()
        emailError?.let { errorMsgs.add(it) }
        // Rule two is checked only when rule one passes, so at most one password message is added;
        // failing rule one sets termsAccepted to false straight away.
        val firstPasswordError = PasswordValidator.validateRuleOne(viewModel.password)
        if (firstPasswordError != null) {
            errorMsgs.add(firstPasswordError)
            viewModel.termsAccepted.value = false
        } else {
            val secondPasswordError = PasswordValidator.validateRuleTwo(viewModel.password)
            viewModel.termsAccepted.value = secondPasswordError.isNullOrEmpty()
            secondPasswordError?.let { errorMsgs.add(it) }
        }
        // Assigning the list triggers the errorMessages observer, which rebuilds the error
        // container.
        viewModel.errorMessages.value = errorMsgs
    }

    fun setEmailHintColor(@ColorRes resId: Int) {
        binding.tilEmail.defaultHintTextColor = ColorStateList.valueOf(getColor(resId))
    }

    fun setPasswordHintColor(@ColorRes resId: Int) {
        binding.tilPassword.defaultHintTextColor = ColorStateList.valueOf(getColor(resId))
    }

    /**
     * The email field is checked first, so only one field is cleared per call; the result tells
     * whether any field had focus, and the background click does not use it.
     */
    fun clearFocusedField() : Boolean {
        if (binding.tilEmail.editText?.hasFocus() == true) {
            binding.tilEmail.editText?.clearFocus()
            return true
        }
        if (binding.tilPassword.editText?.hasFocus() == true) {
            binding.tilPassword.editText?.clearFocus()
            return true
        }
        return false
    }
}
