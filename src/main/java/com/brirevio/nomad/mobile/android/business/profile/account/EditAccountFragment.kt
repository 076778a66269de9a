/*
 * Shows the signed-in user's account profile and lets them change it, in one of two modes picked
 * by the isEdit navigation argument: editing an existing account, or creating a travel profile.
 * setupViews lays out the screen for the mode, styles the identity radio buttons, wires each row
 * to a click listener or a navigation action, and then asks the view model for the profile.
 * setupObservers renders each profile emission into the rows. It also fetches the profile again
 * whenever the view model reports a successful status. Which password row appears depends on the
 * login types on the profile and on whether an email is present.
 */
package com.brirevio.nomad.mobile.android.business.profile.account

import accountedit.BirthdayClickListener
import accountedit.EditAccountFragmentArgs
import accountedit.EditAccountViewModel
import accountedit.FirstNameClickListener
import accountedit.LastNameClickListener
import accountedit.NicknameClickListener
import accountedit.getUserProfile
import accountedit.updateProfile
import android.graphics.BitmapFactory
import android.os.Bundle
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.clicklisteners.BaseFragment
import app.clicklisteners.getDrawable
import app.clicklisteners.getFormattedString
import app.clicklisteners.handleResult
import app.clicklisteners.parseColorOrNull
import app.clicklisteners.setStartDrawable
import app.clicklisteners.setTextColorRes
import app.global.AppState
import app.ui.drawable.GradientBuilder
import app.ui.drawable.StateDrawableBuilder.StateBean
import app.util.AppContextHolder
import app.util.NotificationHelper
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.EditAccountBinding
import com.brirevio.nomad.mobile.android.ui.PrimaryButtonWrap

class EditAccountFragment : BaseFragment<EditAccountBinding>() {

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes but is
     * released when the fragment is destroyed.
     */
    val viewModel: EditAccountViewModel by viewModels()

    /**
     * isEdit is read in both setup methods and decides the mode: true for editing an account,
     * false for the create-profile flow.
     */
    private val args: EditAccountFragmentArgs by navArgs()

    override fun inflateContent(viewGroup: FrameLayout): EditAccountBinding {
        // Passing true attaches the inflated root to the frame that BaseFragment supplies.
        return EditAccountBinding.inflate(layoutInflater, viewGroup, true)
    }

    override fun setupObservers() {
        observeLoading(viewModel)

        // After a successful status the profile is fetched again, so the rows below show the
        // values stored after the update.
        viewModel.statusStateView.observe(viewLifecycleOwner) { status ->
            status.handleResult(onSuccess = { viewModel.getUserProfile() })
        }

        // Null emissions are skipped. Field rows are only ever made visible here and are never
        // hidden again, so each row appears once its field is non-null.
        viewModel.userProfileLiveData.observe(viewLifecycleOwner) { userProfile ->
            userProfile ?: return@observe

            // With a photo, the default icon is hidden and Glide loads the photo into the avatar.
            // Without one, the default icon is shown. In both cases, a parsable photoColor still
            // sets the avatar background.
            if (userProfile.photo != null) {
                binding.ivDefaultIcon.visibility = View.GONE

                Glide.with(this@EditAccountFragment).load(userProfile.photo)
                    .into(binding.ivAvatar)
            } else {
                binding.ivDefaultIcon.visibility = View.VISIBLE
            }

            parseColorOrNull(userProfile.photoColor)?.let {
                binding.ivAvatar.setBackgroundColor(it)
            }

            binding.tvNicknameValue.text = userProfile.nickname

            userProfile.firstName?.let {
                binding.tvFirstNameTitle.visibility = View.VISIBLE
                binding.tvFirstNameValue.text = it
            }

            userProfile.lastName?.let {
                binding.tvLastNameTitle.visibility = View.VISIBLE
                binding.tvLastNameValue.text = it
            }

            val userEmail = userProfile.email
            // TextUtils.isEmpty is true for both null and "". With no email, the whole account row
            // opens the email input screen with actionType complete_email and a null email.
            if (TextUtils.isEmpty(userEmail)) {
                binding.tvAddEmailHint.visibility = View.VISIBLE
                binding.vAddEmailHintLine.visibility = View.VISIBLE
                binding.tvAccountValue.setTextColorRes(R.color.primary_text)
                binding.ctlAccountType.setOnClickListener {
                    navigateSafely(
                        R.id.action_editAccountFragment_to_inputEmailFragment,
                        Bundle().apply { putString("actionType", "complete_email"); putString("email", null) }
                    )
                }
            } else {
                // With an email, the address is shown and the row's compound drawables are
                // cleared. No click listener is set on the account row in this branch.
                binding.tvAccountType.visibility = View.VISIBLE
                binding.tvAccountValue.text = userEmail
                binding.tvAccountValue.setCompoundDrawables(null, null, null, null)
            }

            // allLoginTypes takes priority, and the single loginType is used only when it is null.
            // If the list contains "email", the masked password row leads to the password update
            // screen. Otherwise, with no email the password group is hidden. With an email
            // present, the row instead offers the sign-up password text and opens the email input
            // screen with actionType reset_password and that email.
            userProfile.allLoginTypes?.run {
                if (contains("email")) {
                    showPasswordRow(userEmail)
                } else {
                    if (TextUtils.isEmpty(userEmail)) {
                        binding.groupPassword.visibility = View.GONE
                    } else {
                        binding.tvPasswordTitle.visibility = View.GONE
                        binding.tvPasswordValue.text =
                            app.clicklisteners.getString(R.string.sign_up_pwd)
                        binding.ctlPassword.setOnClickListener {
                            navigateSafely(
                                R.id.action_editAccountFragment_to_inputEmailFragment,
                                Bundle().apply { putString("actionType", "reset_password"); putString("email", userEmail) }
                            )
                        }
                    }
                }
            } ?: run {
                // Fallback used when allLoginTypes is null: only a loginType equal to "email"
                // shows the password row.
                if (userProfile.loginType == "email") {
                    showPasswordRow(userEmail)
                } else {
                    binding.groupPassword.visibility = View.GONE
                }
            }

            // The reward notification is shown once, then the flag is cleared
            if (AppState.showAwardNotice) {
                // If completedAwardsPoints is null, or the fragment has no context, no
                // notification is shown, yet the flag is still cleared below.
                userProfile.completedAwardsPoints?.run {
                    context?.let { context ->
                        NotificationHelper.showNotification(
                            context,
                            text = getFormattedString(
                                R.string.profile_points_complete_reward_notify_content,
                                toInt()
                            ),
                            largeIcon = BitmapFactory.decodeResource(
                                context.resources, R.drawable.points_logo
                            )
                        )
                    }
                }

                // Cleared on every pass through this branch, so each time the flag is set to true,
                // at most one notification is shown.
                AppState.showAwardNotice = false
            }

            userProfile.formattedBirthday?.let {
                binding.tvBirthdayTitle.visibility = View.VISIBLE
                binding.tvBirthday.text = it
            }

            userProfile.location?.let {
                binding.tvAreaTitle.visibility = View.VISIBLE
                binding.tvArea.text = it
            }

            userProfile.phoneNumber?.let {
                binding.tvPhoneNumberTitle.visibility = View.VISIBLE
                binding.tvPhoneNumber.text = it
            }

            userProfile.gender?.let {
                // Only the values 1 to 4 fill the identity row: 1 female, 2 male, 3 non-binary, 4
                // prefer not to say. Any other value leaves the row untouched, and the inner else
                // can only be reached by 4.
                when (it.toInt()) {
                    1, 2, 3, 4 -> {
                        binding.tvIdentifyTitle.visibility = View.VISIBLE
                        binding.tvEditIdentify.text = app.clicklisteners.getString(
                            when (it.toInt()) {
                                1 -> R.string.onboard_identify_female
                                2 -> R.string.onboard_identify_male
                                3 -> R.string.onboard_identify_non_binary
                                else -> R.string.onboard_identify_prefer_not_to_say
                            }
                        )
                    }
                }
            }

            userProfile.completedAwardsPoints?.run {
                // Only in create mode does the confirm button get a description line, for example
                // 50 points formatted into onboard_get_points, together with the points icon.
                if (args.isEdit.not()) {
                    binding.pbwConfirm.setDesc(
                        mutableListOf(
                            PrimaryButtonWrap.DescItem(
                                getFormattedString(
                                    R.string.onboard_get_points, toInt()
                                ), R.drawable.points_logo
                            )
                        )
                    )
                }
            }
        }
    }


    override fun setupViews() {
        if (args.isEdit) {
            setHeaderTextRes(R.string.profile_account_account)
            binding.ctlEditInfo.visibility = View.VISIBLE
            binding.ctlIdentify.visibility = View.VISIBLE
        } else {
            // Create mode changes the header, removes a divider, shows the identity choices and
            // the confirm button, and adds bottom padding of the dp_130 dimension.
            setHeaderTextRes(R.string.profile_create_travel_profile)
            resetHeader()
            binding.clLayout.setPadding(
                0,
                0,
                0,
                AppContextHolder.context.resources
                    .getDimensionPixelSize(R.dimen.dp_130)
            )
            binding.vLine10.visibility = View.GONE
            binding.clCreateIdentify.visibility = View.VISIBLE
            binding.pbwConfirm.visibility = View.VISIBLE

            // The update is started and the create flow is left right away, without waiting for
            // the update's result.
            binding.pbwConfirm.setOnClickListener {
                viewModel.updateProfile(isJustShowRewardNotification = false)

                navigateUp()
            }


            // The identity radio buttons reuse the same four listener classes as the field rows
            // below. Here they are built with 1, while those rows use 0.
            binding.rbFemale.setOnClickListener(
                FirstNameClickListener(
                    this,
                    1
                )
            )
            binding.rbMale.setOnClickListener(
                LastNameClickListener(
                    this,
                    1
                )
            )
            binding.rbNonBinary.setOnClickListener(
                NicknameClickListener(
                    this,
                    1
                )
            )
            binding.rbNotToSay.setOnClickListener(
                BirthdayClickListener(
                    this, 1
                )
            )
        }

        // Styled in both modes, even though clCreateIdentify is made visible only in create mode.
        applyIdentifyDrawable(binding.rbFemale)
        applyIdentifyDrawable(binding.rbMale)
        applyIdentifyDrawable(binding.rbNonBinary)
        applyIdentifyDrawable(binding.rbNotToSay)


        // Background for tvEdit: a rectangle filled with midnight_300 at 0.9, rounded only at its
        // top corners by the L dimension.
        val editBackground = GradientBuilder()
        editBackground.shape = GradientDrawable.RECTANGLE
        editBackground.width = ViewGroup.LayoutParams.MATCH_PARENT
        editBackground.height = ViewGroup.LayoutParams.MATCH_PARENT
        editBackground.setSolidColor(R.color.midnight_300, 0.9)
        editBackground.setCornerRadiiDimen(
            topLeft = R.dimen.L,
            topRight = R.dimen.L
        )
        editBackground.applyTo(binding.tvEdit)

        // Requested after all views are configured. The observer fills the rows when the data
        // arrives.
        viewModel.getUserProfile()
        binding.ivAvatar.setOnClickListener { navigateSafely(R.id.avatarFragment) }
        binding.ctlFirstName.setOnClickListener(FirstNameClickListener(this, 0))
        binding.ctlLastName.setOnClickListener(LastNameClickListener(this, 0))
        binding.ctlNickname.setOnClickListener(NicknameClickListener(this, 0))
        binding.ctlBirthday.setOnClickListener(BirthdayClickListener(this, 0))

        binding.ctlArea.setOnClickListener {
            // The extra arguments -1 and false are passed through to navigateSafely, unlike the
            // other navigation calls here.
            navigateSafely(R.id.action_editAccountFragment_to_locationPickerFragment, Bundle(), -1, false)
        }

        binding.ctlPhoneNumber.setOnClickListener {
            // Phone number and identity open the same destination and are told apart only by the
            // profileType string.
            navigateSafely(R.id.action_editAccountFragment_to_updateCommonProfileFragment, Bundle().apply { putString("profileType", "phoneNumber") })
        }

        binding.ctlIdentify.setOnClickListener {
            navigateSafely(R.id.action_editAccountFragment_to_updateCommonProfileFragment, Bundle().apply { putString("profileType", "gender") })
        }
    }

    companion object {

        /**
         * An extension on the fragment, so that code in the companion can reach binding and
         * navigateSafely. The value is a fixed mask and not the real password. The email passed on
         * may be null or empty when the login types include "email" but the profile has no
         * address.
         */
        private fun EditAccountFragment.showPasswordRow(userEmail: String?) {
            binding.tvPasswordValue.text = "****************"
            binding.ctlPassword.setOnClickListener {
                navigateSafely(
                    R.id.action_editAccountFragment_to_updatePasswordFragment,
                    Bundle().apply { putString("email", userEmail) }
                )
            }
        }

        /**
         * Builds a StateListDrawable for the start of each radio button: the selected icon when
         * checked, otherwise the unselected icon. A drawable that resolves to null is simply left
         * out.
         */
        private fun applyIdentifyDrawable(textView: RadioButton) {
            val items = ArrayList<StateBean>()
            val checkedState = android.R.attr.state_checked
            getDrawable(R.drawable.ic_identify_selected)?.let {
                items.add(StateBean(checkedState, it))
            }
            getDrawable(R.drawable.ic_identify_unselected)?.let {
                items.add(StateBean(null, it))
            }
            // StateListDrawable uses the first entry that matches, and an empty state set matches
            // every state. The checked entry must therefore be added before the fallback, or the
            // unselected icon would always show.
            val stateListDrawable = StateListDrawable()
            for (item in items) {
                val state = item.drawableState
                stateListDrawable.addState(
                    if (state == null) IntArray(0) else intArrayOf(state),
                    item.drawable
                )
            }
            textView.setStartDrawable(stateListDrawable)
        }
    }
}
