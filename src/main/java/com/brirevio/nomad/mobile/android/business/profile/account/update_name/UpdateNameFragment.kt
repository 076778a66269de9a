/*
 * Edits either the first or the last name of the user profile, as chosen by the isFirstName
 * navigation argument. The profile observer fills in originalName and the text field. Each edit
 * stores currentName and enables confirm only when that name is non-empty and differs from the
 * original. Confirm sends both names to updateProfile, and the events observer then navigates up
 * on success or shows the error.
 */
package com.brirevio.nomad.mobile.android.business.profile.account.update_name

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.UpdateNameBinding
import app.clicklisteners.BaseFragment
import app.clicklisteners.getString
import app.clicklisteners.handleResult
import app.profile.update2.UpdateNameFragmentArgs
import app.profile.update2.UpdateNameViewModel
import app.profile.update2.updateProfile

class UpdateNameFragment : BaseFragment<UpdateNameBinding>() {

    val viewModel: UpdateNameViewModel by viewModels()
    /**
     * isFirstName picks the screen's labels and also which updateProfile argument receives the
     * edited text.
     */
    private val navArgs: UpdateNameFragmentArgs by navArgs()

    override fun inflateContent(layout: FrameLayout): ViewBinding {
        return UpdateNameBinding.inflate(layoutInflater, layout, true)
    }

    /**
     * Clears focus only if the field holds it; taps on the root view call this so tapping outside
     * the field drops focus.
     */
    fun clearEditTextFocus() {
        if (binding.tilName.editText?.hasFocus() == true) {
            binding.tilName.editText?.clearFocus()
        }
    }

    override fun setupViews() {
        if (navArgs.isFirstName) {
            binding.tvDesc.text = getString(R.string.profile_account_update_first_name)
            binding.tilName.hint = getString(R.string.onboard_first_name)
        } else {
            binding.tvDesc.text = getString(R.string.profile_account_update_last_name)
            binding.tilName.hint = getString(R.string.onboard_last_name)
        }

        binding.root.setOnClickListener {
            clearEditTextFocus()
        }

        binding.tilName.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Also runs after the observer's setText. For example, with original "Ann", typing
            // "Anna" enables confirm, while returning to "Ann" or clearing the field disables it.
            override fun afterTextChanged(s: Editable?) {
                viewModel.currentName = s.toString()
                if (!TextUtils.isEmpty(viewModel.currentName) && (viewModel.currentName != viewModel.originalName)) {
                    viewModel.loadingState.value = true
                } else {
                    viewModel.loadingState.value = false
                }
            }

        })

        binding.confirmBtn.setOnClickListener {
            if (TextUtils.isEmpty(viewModel.currentName)) {
                showSnackbar(getString(R.string.profile_error_empty_name))
                return@setOnClickListener
            }

            // With no loaded profile or an empty phone number, the tap ends silently and no update
            // is requested.
            if (viewModel.userProfile.value?.phoneNumber.isNullOrEmpty()) {
                return@setOnClickListener
            }

            // Both names are always sent: the one not being edited comes from the loaded profile,
            // or an empty string when the profile or that name is null.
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

        // loadingState serves here as the confirm button's enabled state.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            binding.confirmBtn.setEnable(it)
        }

        // get user profile data
        viewModel.userProfile.observe(viewLifecycleOwner) { profile ->
            profile?.let {
                // originalName is assigned before setText, so the afterTextChanged that follows
                // sees equal names and keeps confirm disabled until the user edits.
                if (navArgs.isFirstName) {
                    viewModel.originalName = profile.firstName
                    binding.tilName.editText?.setText(viewModel.originalName)
                } else {
                    viewModel.originalName = profile.lastName
                    binding.tilName.editText?.setText(viewModel.originalName)
                }
            }
        }

        // On success the screen closes through navigateUp; on failure the error goes to showError.
        viewModel.events.observe(viewLifecycleOwner) { result ->
            result.handleResult(
                onSuccess = UpdateNameReloadAction(this),
                onFailure = UpdateNameResultHandler(this)
            )
        }
    }
}
