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
import common.handleResult
import common.setStartDrawableRes
import common.setTextColorRes
import databinding.UpdateNickNameBinding
import app.error.ActionResult
import app.profile.nickname.FocusChangeHandler
import app.profile.nickname.UpdateNickNameViewModel
import parsing.parseErrors
import util.AppContextHolder
import views.findChildViewById

class UpdateNickNameFragment :
    BaseFragment<UpdateNickNameBinding>() {

    private val viewModel by viewModels<UpdateNickNameViewModel>()

    override fun createBinding(container: FrameLayout): UpdateNickNameBinding {
        // Inflated with attachToRoot false and then added by hand, so the returned view is the
        // layout root and not the container.
        val view = layoutInflater.inflate(R.layout.fragment_update_nickname, container, false)
        container.addView(view)
        // Tracks the required child being looked up, so a missing one can be reported by name
        var id = R.id.confirm_btn
        val confirmButton = findChildViewById<PrimaryButton>(R.id.confirm_btn, view)
        if (confirmButton != null) {
            id = R.id.edt_nickname
            if (findChildViewById<TextInputEditText>(R.id.edt_nickname, view) != null) {
                id = R.id.ll_error_container
                val errorContainer = findChildViewById<LinearLayout>(R.id.ll_error_container, view)
                if (errorContainer != null) {
                    id = R.id.ll_hint
                    if (findChildViewById<LinearLayout>(R.id.ll_hint, view) != null) {
                        id = R.id.til_nickname
                        val nicknameLayout = findChildViewById<TextInputLayout>(R.id.til_nickname, view)
                        if (nicknameLayout != null) {
                            id = R.id.tv_desc
                            if (findChildViewById<TextView>(R.id.tv_desc, view) != null) {
                                id = R.id.tv_nickname_hint
                                val nicknameHint = findChildViewById<TextView>(R.id.tv_nickname_hint, view)
                                if (nicknameHint != null) {
                                    id = R.id.v_line1
                                    if (findChildViewById<View>(R.id.v_line1, view) != null) {
                                        id = R.id.v_line2
                                        if (findChildViewById<View>(R.id.v_line2, view) != null) {
                                            // The root must be a ConstraintLayout or this cast
                                            // throws. The hint container, description, hint layout
                                            // and both lines are only checked for presence and are
                                            // not kept in the binding.
                                            return UpdateNickNameBinding(
                                                view as ConstraintLayout,
                                                confirmButton,
                                                errorContainer,
                                                nicknameLayout,
                                                nicknameHint
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first lookup that returned null, so the message names the missing child
        // rather than a generic failure.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        binding.nicknameLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.nickNameDraft = s.toString()

                // Confirm is enabled only for a changed nickname of 4 to 20 characters
                viewModel.loadingState.value = !TextUtils.isEmpty(viewModel.nickNameDraft) &&
                        viewModel.nickNameDraft.length >= 4 &&
                        viewModel.nickNameDraft.length <= 20 &&
                        viewModel.currentNickName != viewModel.nickNameDraft
            }
        })
        binding.nicknameLayout.editText?.onFocusChangeListener =
            FocusChangeHandler(this, 0)
        binding.confirmButton.setOnClickListener {
            viewModel.updateNickName()
        }
        binding.root.setOnClickListener {
            // Tapping the background dismisses the keyboard.
            hideKeyboard()
        }
    }

    override fun setupObservers() {
        observeLoading(viewModel)
        // The confirm button's enabled state follows loadingState, which the text watcher computes
        // on every edit.
        viewModel.loadingState.observe(viewLifecycleOwner) { enable ->
            binding.confirmButton.setEnable(enable)
        }
        viewModel.userProfileData.observe(viewLifecycleOwner) { userProfile ->
            userProfile?.let { profile ->
                viewModel.currentNickName = profile.nickname
                // Setting the text fires afterTextChanged, so the draft becomes the current
                // nickname. currentNickName is assigned first, so that check sees them equal and
                // leaves confirm disabled until the user edits.
                binding.nicknameLayout.editText?.setText(viewModel.currentNickName)
            }
        }
        viewModel.updateEventsData.observe(viewLifecycleOwner) { result ->
            result.handleResult(
                onSuccess = {
                    navigateUp()
                },
                onError = { error ->
                    when(error) {
                        is ActionResult.ApiErrorException -> {
                            val errors = error.errors
                            if (errors != null) {
                                val parsedError = errors.parseErrors()
                                binding.errorContainer.isVisible = true
                                // Rows from an earlier failed update are cleared first, so
                                // repeated errors replace the list instead of stacking.
                                binding.errorContainer.removeAllViews()
                                parsedError.forEach {
                                    val dotTextView = TextView(context).apply {
                                        // A null parsed entry still adds a row, showing the dot
                                        // with no text.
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
                                        // The small top padding separates the stacked error rows.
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
                                // An API error with no error list falls back to the generic
                                // display, like any other error type.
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
