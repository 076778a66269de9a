/*
 * Lets the user edit a nickname and submit it through UpdateNickNameViewModel, showing server
 * validation errors inline under the field. setupViews connects the text field to the view model's
 * draft and to the state that enables the confirm button, while setupObservers fills the field
 * from the loaded profile and reacts to the update result. currentNickName comes from the profile
 * observer and is compared with the draft on every edit, so confirm stays disabled until the text
 * actually differs. Success navigates up; an API error carrying data becomes a list of dotted
 * lines, and any other failure goes to showError.
 */
package com.brirevio.nomad.mobile.android.business.profile.account.update_nickname

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.ui.PrimaryButton
import app.clicklisteners.BaseFragment
import app.clicklisteners.handleResult
import app.clicklisteners.setStartDrawableRes
import app.clicklisteners.setTextColorRes
import app.clicklisteners.getColor
import com.brirevio.nomad.mobile.android.databinding.UpdateNickNameBinding
import android.content.res.ColorStateList
import app.error.ActionResult
import app.profile.hideKeyboard
import app.profile.nickname.UpdateNickNameViewModel
import app.profile.nickname.parseErrors
import app.profile.nickname.updateNickName
import app.util.AppContextHolder

class UpdateNickNameFragment :
    BaseFragment<UpdateNickNameBinding>() {

    /**
     * The viewModels delegate scopes the view model to this fragment, so the draft and current
     * nickname outlive configuration changes.
     */
    private val viewModel by viewModels<UpdateNickNameViewModel>()

    /**
     * Inflates with attachToParent set to true, so the binding root is added straight into the
     * container that BaseFragment supplies.
     */
    override fun inflateContent(container: FrameLayout): UpdateNickNameBinding =
        UpdateNickNameBinding.inflate(layoutInflater, container, true)

    override fun setupViews() {
        binding.nicknameLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The draft is stored before the check below reads it. For example, with a current
                // nickname "nomad", typing "nomads" (6 characters) enables confirm, while "nom" (3
                // characters) or "nomad" again disables it.
                viewModel.nickNameDraft = s.toString()

                // Confirm is enabled only for a changed nickname of 4 to 20 characters
                viewModel.loadingState.value = !TextUtils.isEmpty(viewModel.nickNameDraft) &&
                        viewModel.nickNameDraft.length >= 4 &&
                        viewModel.nickNameDraft.length <= 20 &&
                        viewModel.currentNickName != viewModel.nickNameDraft
            }
        })
        // Losing focus only hides the helper text, so the clear button stays hidden once the field
        // has been focused.
        binding.nicknameLayout.editText?.setOnFocusChangeListener { _, hasFocus ->
            // Nothing runs unless the fragment is visible.
            if (isVisible) {
                if (hasFocus) {
                    binding.nicknameLayout.setDefaultHintTextColor(
                        ColorStateList.valueOf(getColor(R.color.secondary_text))
                    )
                    binding.helperText.visibility = View.VISIBLE
                    binding.clearButton.visibility = View.GONE
                } else {
                    binding.helperText.visibility = View.GONE
                }
            }
        }
        binding.confirmButton.setOnClickListener {
            // No length check happens here; the button relies on being disabled through the
            // loadingState observer.
            viewModel.updateNickName()
        }
        // Tapping anywhere outside the field dismisses the keyboard.
        binding.root.setOnClickListener {
            hideKeyboard()
        }
    }

    override fun setupObservers() {
        observeLoading(viewModel)
        viewModel.loadingState.observe(viewLifecycleOwner) { enable ->
            binding.confirmButton.setEnable(enable)
        }
        viewModel.userProfileData.observe(viewLifecycleOwner) { userProfile ->
            userProfile?.let { profile ->
                viewModel.currentNickName = profile.nickname
                // currentNickName must be set before setText, because setText fires
                // afterTextChanged, which then sees a draft equal to the current nickname and
                // disables confirm.
                binding.nicknameLayout.editText?.setText(viewModel.currentNickName)
            }
        }
        viewModel.updateEventsData.observe(viewLifecycleOwner) { result ->
            result.handleResult(
                onSuccess = {
                    navigateUp()
                },
                onFailure = { error ->
                    when(error) {
                        is ActionResult.ApiErrorException -> {
                            val errors = error.data
                            if (errors != null) {
                                val parsedError = errors.parseErrors()
                                binding.errorContainer.isVisible = true
                                // Clearing first keeps the messages from an earlier failed attempt
                                // from stacking up with the new ones.
                                binding.errorContainer.removeAllViews()
                                parsedError.forEach {
                                    // Each parsed entry becomes one row with a dot drawable; a
                                    // null entry still adds a row, just without text.
                                    val dotTextView = TextView(context).apply {
                                        if (it != null) {
                                            text = it
                                        }
                                        setTextAppearance(R.style.font_body_S)
                                        gravity = Gravity.CENTER_VERTICAL
                                        setStartDrawableRes(
                                            R.drawable.ic_yellow_dot,
                                            R.dimen.XXS
                                        )
                                        setTextColorRes(R.color.primary_text)
                                        // Only top padding is set, which spaces the rows
                                        // vertically.
                                        setPadding(
                                            0,
                                            AppContextHolder.context.resources.getDimensionPixelSize(
                                                R.dimen.XXXS
                                            ),
                                            0,
                                            0
                                        )
                                    }
                                    binding.errorContainer.addView(dotTextView)
                                }

                            } else {
                                // An API error without data falls back to the generic error
                                // display.
                                showError(error)
                            }
                        }

                        else -> showError(error)
                    }
                }
            )
        }
    }
}
