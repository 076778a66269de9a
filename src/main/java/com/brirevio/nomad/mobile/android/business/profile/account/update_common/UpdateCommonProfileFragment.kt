/*
 * A single screen edits one profile field, chosen by the navigation argument profileType: gender,
 * birthday or phone number. setupViews shows the matching section, makes its inputs set the view
 * model's changed flag, and makes the confirm button send an UpdateProfileRequest that carries
 * only that field. setupObservers fills the section from profileState, enables confirm from
 * changed, and passes eventsState results to a reload action or a result handler. Gender codes 1
 * to 4 map to the female, male, non-binary and not-to-say buttons in the same order wherever they
 * appear.
 */
package com.brirevio.nomad.mobile.android.business.profile.account.update_common

import android.app.DatePickerDialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.FrameLayout
import android.widget.RadioButton
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.clicklisteners.BaseFragment
import app.clicklisteners.getString
import app.clicklisteners.handleResult
import app.clicklisteners.setStartDrawable
import app.profile.dismissKeyboard
import app.profile.update.ProfileDateSetListener
import com.brirevio.nomad.mobile.android.databinding.UpdateCommonProfileBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest
import app.ui.drawable.StateDrawableBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.profile.update.UpdateCommonProfileFragmentArgs
import app.profile.update.UpdateCommonProfileViewModel

class UpdateCommonProfileFragment : BaseFragment<UpdateCommonProfileBinding>() {
    val viewModel: UpdateCommonProfileViewModel by viewModels()
    private val args by navArgs<UpdateCommonProfileFragmentArgs>()


    /**
     * The view is inflated without attaching, added to parent by hand, and then bound, so the base
     * class receives a binding whose root already sits in parent.
     */
    override fun inflateContent(parent: FrameLayout): UpdateCommonProfileBinding {
        val rootView = layoutInflater.inflate(R.layout.update_common_profile, parent, false)
        parent.addView(rootView)
        return UpdateCommonProfileBinding.bind(rootView)
    }

    // Start icon that follows the checked state of the button
    private fun applyCheckIcon(button: RadioButton) {
        val icon = StateDrawableBuilder().apply {
            addDrawableState(R.drawable.ic_identify_selected, android.R.attr.state_checked)
            addDrawableState(R.drawable.ic_identify_unselected, null)
        }.build()
        button.setStartDrawable(icon)
    }

    override fun setupViews() {
        binding.apply {
            applyCheckIcon(rbFemale)
            applyCheckIcon(rbMale)
            applyCheckIcon(rbNonBinary)
            applyCheckIcon(rbNotToSay)
            // A profileType other than these three strings wires no section, and only the root tap
            // handler is set.
            when (args.profileType) {
                "gender" -> {
                    tvDesc.text = getString(R.string.onboard_identify)
                    clGender.isVisible = true

                    // Each button marks a change only when its code differs from the loaded
                    // initialValue. For example, with initialValue 2, tapping rbMale sets changed
                    // to false and confirm stays disabled.
                    rbFemale.setOnClickListener { viewModel.changed.value = viewModel.initialValue != 1 }
                    rbMale.setOnClickListener { viewModel.changed.value = viewModel.initialValue != 2 }
                    rbNonBinary.setOnClickListener { viewModel.changed.value = viewModel.initialValue != 3 }
                    rbNotToSay.setOnClickListener { viewModel.changed.value = viewModel.initialValue != 4 }
                    confirmBtn.setOnClickListener {
                        with(viewModel) {
                            // If no button is checked, currentValue becomes null and the request
                            // is sent with gender null.
                            currentValue = when {
                                binding.rbFemale.isChecked -> 1
                                binding.rbMale.isChecked -> 2
                                binding.rbNonBinary.isChecked -> 3
                                binding.rbNotToSay.isChecked -> 4
                                else -> null
                            }

                            updateUserProfile(UpdateProfileRequest(gender = currentValue))
                        }
                    }
                }

                "birthday" -> {
                    tvDesc.text = getString(R.string.onboard_birthday)
                    clBirthday.isVisible = true

                    edtBirthday.setOnClickListener {
                        // The picker opens on the chosen date, else today; the pick sets the
                        // field, the view model's date and the changed flag.
                        val calendar = viewModel.selectedCalendar ?: Calendar.getInstance()
                        DatePickerDialog(
                            requireContext(),
                            ProfileDateSetListener(this@UpdateCommonProfileFragment),
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                        ).show()
                    }
                    // On this screen loadingState acts as a validity flag. Confirm sets it true
                    // only when dateText is non-empty, and the loadingState observer then
                    // either sends the update or shows the invalid-birthday label.
                    confirmBtn.setOnClickListener {
                        viewModel.loadingState.value = TextUtils.isEmpty(viewModel.dateText).not()
                    }
                }

                "phoneNumber" -> {
                    tvDesc.text = getString(R.string.onboard_phone_number)
                    clPhoneNumber.isVisible = true

                    // Only afterTextChanged does work. It also runs when the observer calls
                    // setText with the loaded number.
                    tilPhoneNumber.editText?.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }

                        override fun afterTextChanged(s: Editable?) {
                            viewModel.apply {
                                formattedValue = s.toString()
                                // For example, with a loaded "555" and the field still reading
                                // "555", changed is false. Clearing the field also gives false, so
                                // an empty number can't be confirmed.
                                changed.value = TextUtils.isEmpty(formattedValue).not() && displayText != formattedValue
                            }
                        }
                    })

                    confirmBtn.setOnClickListener {
                        viewModel.updateUserProfile(UpdateProfileRequest(phoneNumber = viewModel.formattedValue))
                    }
                }
            }

            // Tapping the background moves focus to the root and hides the keyboard, which takes
            // focus away from the text fields.
            root.setOnClickListener {
                binding.root.requestFocus()
                dismissKeyboard(binding.root)
            }
        }
    }

    override fun setupObservers() {
        viewModel.apply {
            observeLoading(this)
            profileState.observe(viewLifecycleOwner) {
                // A null profile is ignored, and the section keeps whatever it showed before.
                it?.apply {
                    when (args.profileType) {
                        "gender" -> {
                            initialValue = gender

                            when {
                                // Only codes 1 to 4 check a button. Any other gender value, null
                                // included, leaves every button as it was.
                                initialValue == 1 -> binding.rbFemale.isChecked = true
                                initialValue == 2 -> binding.rbMale.isChecked = true
                                initialValue == 3 -> binding.rbNonBinary.isChecked = true
                                initialValue == 4 -> binding.rbNotToSay.isChecked = true
                            }
                        }

                        "birthday" -> {
                            // selectedCalendar seeds the date picker and later the request date.
                            // The field shows originalDate, or empty text when it is null.
                            selectedCalendar = birthdayForCalendar
                            originalDate = formattedBirthday
                            binding.tilBirthday.editText?.setText(originalDate ?: "")
                        }

                        "phoneNumber" -> {
                            // displayText is assigned before setText. The text watcher that
                            // setText fires then finds equal text and sets changed to false, so
                            // confirm starts disabled.
                            displayText = phoneNumber ?: ""
                            binding.tilPhoneNumber.editText?.setText(displayText)
                        }
                    }
                }
            }

            eventsState.observe(viewLifecycleOwner) {
                // Success runs UpdateCommonReloadAction and failure runs
                // UpdateCommonResultHandler, and both receive this fragment.
                it.handleResult(
                    onSuccess = UpdateCommonReloadAction(this@UpdateCommonProfileFragment),
                    onFailure = UpdateCommonResultHandler(this@UpdateCommonProfileFragment)
                )
            }

            changed.observe(viewLifecycleOwner) {
                binding.confirmBtn.setEnable(it)
            }

            // True hides the invalid-birthday label and sends the date from selectedCalendar.
            // Without a calendar nothing is sent, yet the label stays hidden.
            loadingState.observe(viewLifecycleOwner) {
                if (it) {
                    binding.tvInvalidBirthday.isVisible = false
                    val cal = selectedCalendar?.time
                    // Locale.ROOT keeps the digits and pattern output independent of the device
                    // locale. For example, 5 March 2001 formats as "2001-03-05", even though
                    // Calendar counts that month as 2.
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                    val formattedBirthDate = cal?.let { sdf.format(it) }
                    if (formattedBirthDate != null)
                        updateUserProfile(UpdateProfileRequest(birthday = formattedBirthDate))
                } else {
                    // False comes from confirming with empty dateText, and it shows the
                    // invalid-birthday label.
                    binding.tvInvalidBirthday.isVisible = true
                }
            }
        }
    }
}
