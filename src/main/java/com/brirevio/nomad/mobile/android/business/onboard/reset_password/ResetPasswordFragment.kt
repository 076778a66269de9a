/*
 * Drives a screen that sets or updates a password for the account given by the navigation
 * arguments. setupViews copies those arguments and any kept field text into
 * ResetPasswordViewModel. It then wires watchers that mirror both fields into the view model and
 * recompute showProgress, which the observer passes to the confirm button's setEnable. Pressing
 * confirm runs validateAll on the view model, and the observers in setupObservers turn its
 * LiveData outputs into error rows, hint colors, loading state and navigation or toast results.
 * Focusing either field clears those error visuals again.
 */
package com.brirevio.nomad.mobile.android.business.onboard.reset_password

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.brirevio.nomad.mobile.android.databinding.FragmentResetBinding
import app.clicklisteners.BaseFragment
import app.clicklisteners.getColor
import app.clicklisteners.handleResult
import app.clicklisteners.setStartDrawableRes
import app.clicklisteners.setTextColorRes
import com.brirevio.nomad.mobile.android.R
import app.onboard.password.ResetPasswordFragmentArgs
import app.onboard.password.ResetPasswordViewModel
import app.onboard.password.validateAll
import app.profile.hideKeyboard
import app.util.AppContextHolder

/**
 * The typed passwords live in the view model rather than the fragment, so a rebuilt view can get
 * its field text back from it in setupViews.
 */
class ResetPasswordFragment :
    BaseFragment<FragmentResetBinding>() {

    private val viewModel: ResetPasswordViewModel by viewModels()

    /**
     * Holds email, verifyCode and oldPassword; it is read lazily, on first access in setupViews.
     */
    private val navArgs by navArgs<ResetPasswordFragmentArgs>()

    /**
     * Inflates with attachToRoot set to false and adds the view to parent itself, so the root is
     * already in the container when the binding is built from it.
     */
    override fun inflateContent(parent: FrameLayout): ViewBinding {
        val root = layoutInflater.inflate(R.layout.fragment_reset, parent, false)
            .also {
                parent.addView(it)
            }

        return FragmentResetBinding.bind(root)
    }

    override fun setupViews() {
        viewModel.apply {
            this.email = navArgs.email
            this.verifyCode = navArgs.verifyCode
            this.oldPassword = navArgs.oldPassword

            // Puts back the text kept in the view model; this runs before the watchers below are
            // added, so it does not fire them.
            binding.tilNewPassword.editText?.setText(newPassword)
            binding.tilConfirmPassword.editText?.setText(confirmPassword)

            // Without an old password the screen sets a new one, otherwise it updates the existing one
            if (this.oldPassword == null) {
                binding.tvTitle.setText(R.string.reset_new_hint)
                binding.confirmBtn.setText(R.string.reset_submit)
            } else {
                binding.tvTitle.setText(R.string.reset_update_hint)
                binding.confirmBtn.setText(R.string.reset_update)
            }
        }

        // Both watchers write their field into the view model and recompute showProgress from both
        // values. For example, new "abc" with confirm "" gives false, and then typing "a" into
        // confirm gives true.
        binding.tilNewPassword.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.newPassword = editable.toString()
                viewModel.showProgress.value =
                    !TextUtils.isEmpty(viewModel.newPassword) && !TextUtils.isEmpty(
                        viewModel.confirmPassword
                    )
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.tilConfirmPassword.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.confirmPassword = editable.toString()
                viewModel.showProgress.value =
                    !TextUtils.isEmpty(viewModel.newPassword) && !TextUtils.isEmpty(
                        viewModel.confirmPassword
                    )
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The toggles show or hide the typed password
        binding.cbNewPasswordToggle.setOnCheckedChangeListener { _, isChecked ->
            binding.tilNewPassword.editText?.transformationMethod =
                if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        }

        binding.cbConfirmPasswordToggle.setOnCheckedChangeListener { _, isChecked ->
            binding.tilConfirmPassword.editText?.transformationMethod =
                if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        }

        binding.confirmBtn.setOnClickListener {
            validateAndSubmit()
        }

        // Both fields share one focus handler.
        binding.tilNewPassword.editText?.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(v, hasFocus)
        }
        binding.tilConfirmPassword.editText?.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(v, hasFocus)
        }

        // A background tap first only clears a focused field; a tap with no field focused hides
        // the keyboard.
        binding.root.setOnClickListener {
            if (!clearEditFocus()) {
                hideKeyboard()
            }
        }
    }

    /**
     * Only gaining focus acts: both hints go back to secondary_text and both error views are
     * hidden, while losing focus changes nothing.
     */
    private fun onFocusChanged(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            setNewPasswordHintColor(R.color.secondary_text)
            setConfirmHintColor(R.color.secondary_text)

            binding.llErrorContainer.visibility = View.GONE
            binding.tvError.visibility = View.GONE
        }
    }

    override fun setupObservers() {
        viewModel.apply {
            // Each emission rebuilds the container: removeAllViews drops the old rows, then one
            // styled TextView is added per entry, and a null entry gives a row with no text. The
            // container is made visible even when the list is empty.
            errors.observe(viewLifecycleOwner) { errors ->
                binding.llErrorContainer.visibility = View.VISIBLE
                binding.llErrorContainer.removeAllViews()

                errors.forEach { error ->
                    val view = TextView(context).apply {
                        error?.let {
                            text = it
                        }

                        setTextAppearance(R.style.font_body_S)
                        gravity = Gravity.CENTER_VERTICAL

                        setStartDrawableRes(R.drawable.ic_yellow_dot, R.dimen.XXS)

                        setTextColorRes(R.color.primary_text)

                        // Top padding comes from the XXXS dimension, resolved through
                        // AppContextHolder's context.
                        setPadding(0, AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXS), 0, 0)
                    }

                    binding.llErrorContainer.addView(view)
                }
            }

            showProgress.observe(viewLifecycleOwner) { isEnabled ->
                binding.confirmBtn.setEnable(isEnabled)
            }

            observeLoading(this)

            // Only an explicit false marks the new-password hint, while true or null restore the
            // default color.
            passwordValid.observe(viewLifecycleOwner) { valid ->
                if (valid == false) {
                    setNewPasswordHintColor(R.color.ginger_300)
                } else {
                    setNewPasswordHintColor(R.color.secondary_text)
                }
            }

            // A false result marks both hints; any other value restores both.
            success.observe(viewLifecycleOwner) { success ->
                if (success == false) {
                    setNewPasswordHintColor(R.color.ginger_300)
                    setConfirmHintColor(R.color.ginger_300)
                } else {
                    setNewPasswordHintColor(R.color.secondary_text)
                    setConfirmHintColor(R.color.secondary_text)
                }
            }

            // Each event goes to handleResult with a callback that holds this fragment, and
            // failures are passed to showError.
            navigateEvents.observe(viewLifecycleOwner) {
                it.handleResult(NavigateAfterResetCallback(this@ResetPasswordFragment)) { e -> showError(e) }
            }

            toastEvents.observe(viewLifecycleOwner) {
                it.handleResult(NavigateToUpdatePasswordCallback(this@ResetPasswordFragment)) { e -> showError(e) }
            }
        }
    }

    /**
     * Uses the same non-empty check as the watchers. If either field is empty, no validation runs;
     * both hints are reset and the error views are hidden instead.
     */
    private fun validateAndSubmit() {
        if (!TextUtils.isEmpty(viewModel.newPassword) && !TextUtils.isEmpty(viewModel.confirmPassword)) {
            viewModel.validateAll()
        } else {
            setNewPasswordHintColor(R.color.secondary_text)
            setConfirmHintColor(R.color.secondary_text)
            binding.llErrorContainer.visibility = View.GONE
            binding.tvError.visibility = View.GONE
        }
    }

    /**
     * The ColorStateList built from one color gives the hint that color in every state.
     */
    private fun setNewPasswordHintColor(color: Int) {
        with(binding.tilNewPassword) {
            val colors = ColorStateList.valueOf(getColor(color))
            defaultHintTextColor = colors
        }
    }
    private fun setConfirmHintColor(color: Int) {
        with(binding.tilConfirmPassword) {
            val colors = ColorStateList.valueOf(getColor(color))
            defaultHintTextColor = colors
        }
    }
    /**
     * Returns true when a field had focus and was cleared. The new-password field is checked
     * first, so at most one field is cleared per call.
     */
    private fun clearEditFocus(): Boolean {
        if (binding.tilNewPassword.editText?.hasFocus() == true) {
            binding.tilNewPassword.editText?.clearFocus()
            return true
        }
        if (binding.tilConfirmPassword.editText?.hasFocus() == true) {
            binding.tilConfirmPassword.editText?.clearFocus()
            return true
        }
        return false
    }


}
