package com.brirevio.nomad.mobile.android.business.profile.account

import accountedit.BirthdayClickListener
import accountedit.EditAccountFragmentArgs
import accountedit.EditAccountViewModel
import accountedit.FirstNameClickListener
import accountedit.LastNameClickListener
import accountedit.NicknameClickListener
import android.graphics.BitmapFactory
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
import app.clicklisteners.DispatchingClickListener
import app.clicklisteners.getDrawable
import app.clicklisteners.getFormattedString
import app.clicklisteners.handleResult
import app.clicklisteners.parseColorOrNull
import app.clicklisteners.setStartDrawableOrDefault
import app.clicklisteners.setTextColorRes
import app.ui.binding.EditAccountBinding
import app.ui.drawable.GradientBuilder
import app.ui.drawable.StateDrawableBuilder
import app.util.AppContextHolder
import app.util.NotificationHelper
import com.braintreepayments.api.a_2
import com.braintreepayments.api.d_2
import com.braintreepayments.api.i8_2
import com.braintreepayments.api.j1_2
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.ui.PrimaryButtonWrap
import views.ViewFinder

class EditAccountFragment : BaseFragment<EditAccountBinding>() {

    private val viewModel: EditAccountViewModel by viewModels()

    private val args: EditAccountFragmentArgs by navArgs()

    override fun inflateContent(viewGroup: FrameLayout): EditAccountBinding {
        return EditAccountBinding.inflate(layoutInflater, viewGroup, true)
    }

    override fun setupObservers() {
        observeLoading(viewModel)

        // A successful status reloads the profile so the screen shows the updated values.
        viewModel.statusStateView.observe(viewLifecycleOwner) { status ->
            status.handleResult(
                onSuccess = { viewModel.getUserProfile() },
                onAccountSelectionRequired = {
                    AlertHelper.showAlert(
                        context = requireContext(),
                        messageRes = R.string.identity_connected_to_another_account,
                        firstMessage = AlertMessage(R.string.switch_account) {
                            // Stored data is cleared and the social account logged out before
                            // activateAccount runs. Choosing cancel only dismisses the alert.
                            viewModel.dataStoreRepository.clearAllDataAndLogoutSocialAccount()

                            viewModel.activateAccount()
                        },
                        secondMessage = AlertMessage(R.string.cancel)
                    )
                }
            )
        }

        viewModel.userProfileLiveData.observe(viewLifecycleOwner) { userProfile ->
            userProfile ?: return@observe

            if (userProfile.photo != null) {
                contentBinding.ivDefaultIcon.visibility = View.GONE

                // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
                Glide.with(this@EditAccountFragment).load(userProfile.photo)
                    .into(contentBinding.ivAvatar)
            } else {
                contentBinding.ivDefaultIcon.visibility = View.VISIBLE
            }

            // If the colour fails to parse, the avatar background is left unchanged.
            userProfile.getPhotoColor()?.parseColorOrNull()?.let {
                contentBinding.ivAvatar.setBackgroundColor(it)
            }

            contentBinding.tvNicknameValue.text = userProfile.nickname

            // Each title is only made visible when its value is non-null. Otherwise it keeps the
            // visibility set in the layout.
            userProfile.firstName?.let {
                contentBinding.tvFirstNameTitle.visibility = View.VISIBLE
                contentBinding.tvFirstNameValue.text = it
            }

            userProfile.lastName?.let {
                contentBinding.tvLastNameTitle.visibility = View.VISIBLE
                contentBinding.tvLastNameValue.text = it
            }

            val userEmail = userProfile.email
            // TextUtils.isEmpty treats both null and "" as no email. The account row then opens
            // the email screen with required = true and an empty email.
            if (TextUtils.isEmpty(userEmail)) {
                contentBinding.tvAddEmailHint.visibility = View.VISIBLE
                contentBinding.vAddEmailHintLine.visibility = View.VISIBLE
                contentBinding.tvAccountValue.setTextColorRes(R.color.primary_text)
                contentBinding.ctlAccountType.setOnClickListener {
                    navigateTo(
                        EditAccountFragmentDirections.actionEditAccountFragmentToEditAccountEmailFragment(
                            required = true, ""
                        )
                    )
                }
            } else {
                contentBinding.tvAccountType.visibility = View.VISIBLE
                contentBinding.tvAccountValue.text = userEmail
                // Once an email exists, the compound drawables are removed from the account value.
                contentBinding.tvAccountValue.setCompoundDrawables(null, null, null, null)
            }

            // When allLoginTypes is present it decides how the password row looks. Only when it is
            // null does the single loginType decide.
            userProfile.allLoginTypes?.run {
                if (contains("email")) {
                    showPasswordRow(userEmail)
                } else {
                    // An account with an email but no email login gets an add-password row. It
                    // opens the email screen with required = false and the existing email.
                    if (TextUtils.isEmpty(userEmail)) {
                        contentBinding.groupPassword.visibility = View.GONE
                    } else {
                        contentBinding.tvPasswordTitle.visibility = View.GONE
                        contentBinding.tvPasswordValue.text =
                            app.clicklisteners.getString(R.string.sign_up_pwd)
                        contentBinding.ctlPassword.setOnClickListener {
                            navigateTo(
                                EditAccountFragmentDirections.actionEditAccountFragmentToEditAccountEmailFragment(
                                    false, userEmail
                                )
                            )
                        }
                    }
                }
            } ?: run {
                if (userProfile.loginType == "email") {
                    showPasswordRow(userEmail)
                } else {
                    contentBinding.groupPassword.visibility = View.GONE
                }
            }

            // The reward notification is shown once, then the flag is cleared
            if (ViewFinder.showAwardNotice) {
                userProfile.getCompletedAwardsPoints()?.run {
                    context?.let { context ->
                        NotificationHelper.showNotification(
                            context,
                            content = getFormattedString(
                                R.string.profile_points_complete_reward_notify_content,
                                toInt()
                            ),
                            icon = BitmapFactory.decodeResource(
                                context.resources, R.drawable.points_logo
                            )
                        )
                    }
                }

                ViewFinder.showAwardNotice = false
            }

            userProfile.getFormattedBirthday()?.let {
                contentBinding.tvBirthdayTitle.visibility = View.VISIBLE
                contentBinding.tvBirthday.text = it
            }

            userProfile.getLocation()?.let {
                contentBinding.tvAreaTitle.visibility = View.VISIBLE
                contentBinding.tvArea.text = it
            }

            userProfile.phoneNumber?.let {
                contentBinding.tvPhoneNumberTitle.visibility = View.VISIBLE
                contentBinding.tvPhoneNumber.text = it
            }

            userProfile.gender?.let {
                // Only codes 1 to 4 are shown. Any other code leaves the identify title and text
                // as they were.
                when (it.toInt()) {
                    1, 2, 3, 4 -> {
                        contentBinding.tvIdentifyTitle.visibility = View.VISIBLE
                        contentBinding.tvEditIdentify.text = app.clicklisteners.getString(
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

            userProfile.getCompletedAwardsPoints()?.run {
                // The points reward is only added to the confirm button in the create flow, where
                // isEdit is false.
                if (args.isEdit.not()) {
                    contentBinding.pbwConfirm.setDesc(
                        mutableListOf(
                            PrimaryButtonWrap.DescItem(
                                desc = getFormattedString(
                                    R.string.onboard_get_points, toInt()
                                ), descIcon = R.drawable.points_logo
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
            contentBinding.ctlEditInfo.visibility = View.VISIBLE
            contentBinding.ctlIdentify.visibility = View.VISIBLE
        } else {
            setHeaderTextRes(R.string.profile_create_travel_profile)
            resetHeader()
            // The bottom padding is only added in the create flow, the only flow where pbwConfirm
            // is made visible.
            contentBinding.clLayout.setPadding(
                0,
                0,
                0,
                AppContextHolder.context.resources
                    .getDimensionPixelSize(R.dimen.dp_130)
            )
            contentBinding.vLine10.visibility = View.GONE
            contentBinding.clCreateIdentify.visibility = View.VISIBLE
            contentBinding.pbwConfirm.visibility = View.VISIBLE

            // The update is started and navigation happens right away, without waiting for the
            // update's result.
            contentBinding.pbwConfirm.setOnClickListener {
                viewModel.updateProfile(isJustShowRewardNotification = false)

                navigateTo(
                    EditAccountFragmentDirections.actionEditAccountFragmentToGetFastFragment(
                        false
                    )
                )
            }


            // The same listener classes as the name and birthday rows below are reused here, but
            // with 1 as the second argument instead of 0.
            contentBinding.rbFemale.setOnClickListener(
                FirstNameClickListener(
                    this,
                    1
                )
            )
            contentBinding.rbMale.setOnClickListener(
                LastNameClickListener(
                    this,
                    1
                )
            )
            contentBinding.rbNonBinary.setOnClickListener(
                NicknameClickListener(
                    this,
                    1
                )
            )
            contentBinding.rbNotToSay.setOnClickListener(
                BirthdayClickListener(
                    this, 1
                )
            )
        }

        applyIdentifyDrawable(contentBinding.rbFemale)
        applyIdentifyDrawable(contentBinding.rbMale)
        applyIdentifyDrawable(contentBinding.rbNonBinary)
        applyIdentifyDrawable(contentBinding.rbNotToSay)


        val editBackground = GradientBuilder()
        editBackground.shape = GradientDrawable.RECTANGLE
        editBackground.width = ViewGroup.LayoutParams.MATCH_PARENT
        editBackground.height = ViewGroup.LayoutParams.MATCH_PARENT
        editBackground.solidColor(R.color.midnight_300, 0.9)
        editBackground.cornerRadius(
            leftTopResId = R.dimen.L,
            rightTopResId = R.dimen.L
        )
        editBackground.applyTo(contentBinding.tvEdit)

        viewModel.getUserProfile()
        contentBinding.ivAvatar.setOnClickListener(d_2(this, 17))
        contentBinding.ctlFirstName.setOnClickListener(FirstNameClickListener(this, 0))
        contentBinding.ctlLastName.setOnClickListener(LastNameClickListener(this, 0))
        contentBinding.ctlNickname.setOnClickListener(NicknameClickListener(this, 0))
        contentBinding.ctlBirthday.setOnClickListener(BirthdayClickListener(this, 0))

        contentBinding.ctlArea.setOnClickListener(DispatchingClickListener(this, 9))

        contentBinding.ctlPhoneNumber.setOnClickListener(a_2(this, 17))

        contentBinding.ctlIdentify.setOnClickListener(j1_2(this, 18))
    }

    companion object {

        /**
         * The mask has a fixed length and does not reflect the real password length.
         */
        private fun EditAccountFragment.showPasswordRow(userEmail: String?) {
            contentBinding.tvPasswordValue.text = "****************"
            contentBinding.ctlPassword.setOnClickListener {
                navigateTo(
                    EditAccountFragmentDirections.actionEditAccountFragmentToEditAccountEmailFragment(
                        false, userEmail
                    )
                )
            }
        }

        private fun applyIdentifyDrawable(textView: RadioButton) {
            val items = ArrayList<StateDrawableBuilder.Item>()
            val checkedState = android.R.attr.state_checked
            getDrawable(R.drawable.ic_identify_selected)?.let {
                i8_2.c(it, checkedState, items)
            }
            getDrawable(R.drawable.ic_identify_unselected)?.let {
                i8_2.c(it, null, items)
            }
            // The empty state set matches every state, and StateListDrawable uses the first entry
            // that matches, so any entry with a null state hides every entry added after it. The
            // checked drawable is gathered first for this reason.
            val stateListDrawable = StateListDrawable()
            for (item in items) {
                val state = item.state
                stateListDrawable.addState(
                    if (state == null) IntArray(0) else intArrayOf(state),
                    item.drawable
                )
            }
            textView.setStartDrawableOrDefault(stateListDrawable)
        }
    }
}
