package com.brirevio.nomad.mobile.android.business.profile.account.update_name

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import binding.UpdateNameBinding
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment
import common.handleResult
import profile.CheckLoginStatusViewModel
import app.profile.update2.UpdateNameFragmentArgs

class UpdateNameFragment : BaseFragment<UpdateNameBinding>() {

    val viewModel: CheckLoginStatusViewModel by viewModels()
    private val navArgs: UpdateNameFragmentArgs by navArgs()

    override fun inflateContent(layout: FrameLayout): ViewBinding {
        return UpdateNameBinding.inflate(layoutInflater, layout, true)
    }

    fun clearEditTextFocus() {
        if (contentBinding!!.tilName.editText?.hasFocus() == true) {
            contentBinding!!.tilName.editText?.clearFocus()
        }
    }

    override fun setupViews() {
        // isFirstName from the nav args picks which profile name this screen edits.
        if (navArgs.isFirstName) {
            contentBinding!!.tvDesc.text = common.getString(R.string.profile_account_update_first_name)
            contentBinding!!.tilName.hint = common.getString(R.string.onboard_first_name)
        } else {
            contentBinding!!.tvDesc.text = common.getString(R.string.profile_account_update_last_name)
            contentBinding!!.tilName.hint = common.getString(R.string.onboard_last_name)
        }

        // Tapping outside the field drops its focus.
        contentBinding!!.root.setOnClickListener {
            clearEditTextFocus()
        }

        contentBinding!!.tilName.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.currentName = s.toString()
                // Confirm is enabled only for a non-empty name that differs from the loaded one.
                // For example, "Ann" kept as "Ann" stays disabled.
                if (!TextUtils.isEmpty(viewModel.currentName) && (viewModel.currentName != viewModel.originalName)) {
                    viewModel.setConfirmEnabled(true)
                } else {
                    viewModel.setConfirmEnabled(false)
                }
            }

        })

        contentBinding!!.confirmBtn.setOnClickListener {
            // An empty name shows a message and sends nothing.
            if (TextUtils.isEmpty(viewModel.currentName)) {
                showMessage(getString(R.string.profile_error_empty_name))
                return@setOnClickListener
            }

            // A profile with no phone number, or no profile at all, ignores the tap and shows no
            // message.
            if (viewModel.userProfile.value?.phoneNumber.isNullOrEmpty()) {
                return@setOnClickListener
            }

            // updateProfile takes both names, so the field not being edited is resent from the
            // cached profile, or as "" if it is missing.
            if (navArgs.isFirstName) {
                viewModel.updateProfile(
                    firstName = viewModel.currentName,
                    lastName = viewModel.userProfile.value?.lastName ?: ""
                )
            } else {
                viewModel.updateProfile(
                    firstName = viewModel.userProfile.value?.firstName ?: "",
                    lastName = viewModel.currentName
                )
            }
        }
    }

    override fun setupObservers() {
        observeLoading(viewModel)

        viewModel.confirmEnabled.observe(viewLifecycleOwner) {
            contentBinding!!.confirmBtn.setEnable(it)
        }

        // get user profile data
        viewModel.userProfile.observe(viewLifecycleOwner) { profile ->
            profile?.let {
                if (navArgs.isFirstName) {
                    // originalName must be set before setText. setText fires afterTextChanged,
                    // which compares the new text with it, so an unchanged name leaves confirm
                    // disabled.
                    viewModel.originalName = profile.firstName
                    contentBinding!!.tilName.editText?.setText(viewModel.originalName)
                } else {
                    viewModel.originalName = profile.lastName
                    contentBinding!!.tilName.editText?.setText(viewModel.originalName)
                }
            }
        }

        viewModel.result.observe(viewLifecycleOwner) { result ->
            handleResult(
                result = result,
                reloadAction = UpdateNameReloadAction(this),
                resultHandler = UpdateNameResultHandler(this)
            )
        }
    }
}
