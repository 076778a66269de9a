/*
 * Collects an email on an onboarding screen, asks the view model to check it, and on success
 * navigates to code verification carrying the email and the action type from the navigation
 * arguments. setupViews keeps viewModel.email and isSubmitEnabled in step with the text field,
 * while setupObservers reacts to errors, loading, submit state and result events. Messages appear
 * as rows in llErrorContainer, and the hint colour of tilEmail switches between ginger_300 and
 * secondary_text based on focus, loading and error state.
 */
package com.brirevio.nomad.mobile.android.business.onboard.input_email

import android.content.res.ColorStateList
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.brirevio.nomad.mobile.android.databinding.FragmentInputEmailBinding
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment
import app.clicklisteners.getColor
import app.clicklisteners.getString
import app.clicklisteners.handleResult
import app.clicklisteners.setStartDrawableRes
import app.clicklisteners.setTextColorRes
import app.error.ActionResult
import app.onboard.ui.ActionInputEmailFragmentToVerifyCodeFragment
import app.onboard.ui.InputEmailFragmentArgs
import app.onboard.ui.InputEmailViewModel
import app.onboard.ui.checkEmail
import app.profile.hideKeyboard
import app.util.AppContextHolder

class InputEmailFragment : BaseFragment<FragmentInputEmailBinding>() {

    private val viewModel: InputEmailViewModel by viewModels()
    private val navArgs by navArgs<InputEmailFragmentArgs>()

    override fun inflateContent(layout: FrameLayout): FragmentInputEmailBinding {
        return FragmentInputEmailBinding.inflate(layoutInflater, layout, true)
    }

    override fun setupViews() {
        // Only "complete_email" and "reset_password" change the title and button text; any other
        // actionType keeps whatever text the layout already has.
        when(navArgs.actionType) {
            "complete_email" -> {
                binding.tvTitle.text = getString(R.string.input_email_add_email_hint)
                binding.confirmBtn.text = getString(R.string.profile_account_update_confirm)
            }
            "reset_password" -> {
                binding.tvTitle.text = getString(R.string.input_email_forgot_password_hint)
                binding.confirmBtn.text = getString(R.string.reset_submit)
            }
        }

        // The watcher is registered only further down, so setText here fires no listener; that is
        // why the view model's email and submit state are set by hand right after.
        navArgs.email?.let { email ->
            binding.tilEmail.editText?.isEnabled = false
            binding.tilEmail.editText?.setText(email)
            viewModel.email = email
            viewModel.isSubmitEnabled.value = !viewModel.email.isNullOrEmpty()
        }

        binding.tilEmail.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Each edit copies the whole text into the view model, so submit is enabled exactly
            // while the field holds at least one character.
            override fun afterTextChanged(p0: Editable?) {
                viewModel.email = p0.toString()
                viewModel.isSubmitEnabled.value = !viewModel.email.isNullOrEmpty()
            }
        })

        binding.confirmBtn.setOnClickListener {
            checkEmail()
        }

        // The hint colour follows focus only while the email is empty; once text is entered, focus
        // changes leave the colour as it was.
        binding.tilEmail.editText?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if(viewModel.email.isNullOrEmpty()) {
                if(hasFocus) {
                    setHintColor(R.color.ginger_300)
                } else {
                    setHintColor(R.color.secondary_text)
                }
            }
        }

        // The keyboard is hidden only when the field actually had focus, so tapping an unfocused
        // screen does nothing.
        binding.root.setOnClickListener {
            //clear focus
            if(clearEditFocus()) {
                hideKeyboard()
            }
        }
    }

    override fun setupObservers() {
        viewModel.errors.observe(viewLifecycleOwner) { errors ->
            showMessages(errors)
        }

        observeLoading(viewModel)

        viewModel.isSubmitEnabled.observe(viewLifecycleOwner) { featureEnabled ->
            binding.confirmBtn.setEnable(featureEnabled)
        }

        // Only an explicit false takes the first branch, so a null value is treated like true and
        // gives secondary_text.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if(isLoading == false) {
                setHintColor(R.color.ginger_300)
            } else {
                setHintColor(R.color.secondary_text)
            }
        }

        viewModel.events.observe(viewLifecycleOwner) { result ->
            result.handleResult({
                // The email is read from the view model when the event arrives, so it is whatever
                // the field holds at that moment.
                navigate(
                    ActionInputEmailFragmentToVerifyCodeFragment(
                        viewModel.email,
                        navArgs.actionType
                    )
                )
            }, { error ->
                if (error is ActionResult.ApiErrorException) {
                    val apiError = error as ActionResult.ApiErrorException
                    // Codes 2003 and 2016 are shown inline in the error container with the
                    // ginger_300 hint; every other API code and every non-API error goes to
                    // showError instead.
                    when (apiError.code) {
                        // account does not exist
                        2003 -> {
                            setHintColor(R.color.ginger_300)
                            showMessages(
                                listOf<String>(
                                    getString(R.string.reset_account_no_exist)
                                )
                            )
                        }
                        // email is unavailable
                        2016 -> {
                            setHintColor(R.color.ginger_300)
                            showMessages(
                                listOf<String>(
                                    getString(R.string.verify_email_unavailable_exception)
                                )
                            )
                        }
                        else -> showError(error)
                    }
                } else {
                    showError(error)
                }
            })
        }
    }

    fun checkEmail() {
        // An empty email sends no request; the hint is reset to secondary_text and any earlier
        // messages are hidden.
        if(!viewModel.email.isNullOrEmpty()) {
            viewModel.checkEmail(navArgs.actionType)
        } else {
            setHintColor(R.color.secondary_text)
            binding.llErrorContainer.visibility = View.GONE
        }
    }

    /**
     * Returns true only when focus was actually cleared, which the root click handler uses to
     * decide whether to hide the keyboard.
     */
    fun clearEditFocus() : Boolean {
        if (binding.tilEmail.editText?.hasFocus() == true) {
            binding.tilEmail.editText?.clearFocus()
            return true
        } else return false
    }

    fun setHintColor(colorId: Int) {
        val color = ColorStateList.valueOf(getColor(colorId))
        binding.tilEmail.setDefaultHintTextColor(color)
    }

    /**
     * Old rows are removed before adding, so each call replaces the shown messages; an empty list
     * leaves the container visible but with no rows.
     */
    fun showMessages(messages: List<String>) {
        binding.llErrorContainer.visibility = View.VISIBLE
        binding.llErrorContainer.removeAllViews()
        messages.forEach { message ->
            addMessageView(message)
        }
    }

    /**
     * If both arguments are given, the spannable wins because it is applied second, and only that
     * path makes links clickable through LinkMovementMethod; with neither, the row has no text.
     */
    fun addMessageView(message: String? = null, textSpannable: SpannableStringBuilder? = null) {
        val errorTextView = TextView(context).apply {
            message?.let {
                text = it
            }
            textSpannable?.let {
                text = it
                movementMethod = LinkMovementMethod.getInstance()
            }
            setTextAppearance(R.style.font_body_S)
            gravity = Gravity.CENTER_VERTICAL
            setStartDrawableRes(
                imageRes = R.drawable.ic_yellow_dot,
                padding = R.dimen.XXS
            )
            setTextColorRes(R.color.primary_text)
            // Only the top padding is set, taken from the XXXS dimension through AppContextHolder
            // rather than the fragment's own context.
            setPadding(
                0,
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXS),
                0,
                0
            )
        }
        binding.llErrorContainer.addView(errorTextView)
    }
}
