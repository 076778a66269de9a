package com.brirevio.nomad.mobile.android.business.onboard.input_name

import app.analytics.events.SignupActionBuilder
import app.analytics.events.SignupEmailBuilder
import app.analytics.events.UserPropertyRule
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.brirevio.nomad.mobile.android.databinding.FragmentInputNameBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.ui.PrimaryButton
import app.clicklisteners.AppUrls
import app.clicklisteners.BaseFragment
import app.clicklisteners.getDrawable
import app.clicklisteners.getFormattedString
import viewmodels.InputNameViewModel

/**
 * Onboarding screen that collects a first and last name, a keep-me toggle and a terms/privacy
 * agreement line. Typed values are kept in the view model, and the confirm button's enabled state
 * is driven back from it.
 */
class InputNameFragment : BaseFragment<FragmentInputNameBinding>() {
    /**
     * Shared by both name watchers so that "Name_Start" is logged once, on the first edit to
     * either field. Resetting it in setupViews lets each call of setupViews log it once more.
     */
    private var nameStartLogged = false

    private val viewModel: InputNameViewModel by viewModels()

    override fun inflateContent(layout: FrameLayout): ViewBinding {
        // Inflated with attachToRoot false and then added by hand, so the returned view is the
        // layout's own root.
        val view = layoutInflater.inflate(R.layout.fragment_input_name, layout, false)
        layout.addView(view)

        // bind() fails fast with the missing view's resource name
        return FragmentInputNameBinding.bind(view)
    }

    /**
     * Clears focus only from whichever name field holds it. It runs when the root view is tapped.
     */
    private fun clearEditTextFocus() {
        if (binding.tilFirstName.editText?.hasFocus() == true) {
            binding.tilFirstName.editText?.clearFocus()
        }
        if (binding.tilLastName.editText?.hasFocus() == true) {
            binding.tilLastName.editText?.clearFocus()
        }
    }

    override fun setupViews() {
        nameStartLogged = false
        val signupEmail = viewModel.email
        // Logs "Name_View" with the email already stored in the view model.
        UserPropertyRule.INSTANCE.a("Name_View", SignupEmailBuilder(signupEmail))
        binding.root.setOnClickListener {
            clearEditTextFocus()
        }
        binding.confirmBtn.setOnClickListener {
            viewModel.requestNextOnBoard()
        }
        binding.tilFirstName.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Stores the first name, then recomputes readiness from both stored names. For
            // example, "Ann" with an empty last name gives false, and "Ann" with "Lee" gives true.
            // A field holding only spaces still counts as non-empty.
            override fun afterTextChanged(s: Editable?) {
                if (!nameStartLogged) {
                    nameStartLogged = true
                    UserPropertyRule.INSTANCE.a("Name_Start", SignupActionBuilder)
                }
                viewModel.firstName = s.toString()
                viewModel.isNextEnabled.value =
                    TextUtils.isEmpty(viewModel.firstName).not() && TextUtils.isEmpty(viewModel.lastName).not()
            }
        })

        binding.tilLastName.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Mirrors the first-name watcher. Because each watcher reads both stored fields, the
            // result is the same whichever field is typed last.
            override fun afterTextChanged(s: Editable?) {
                if (!nameStartLogged) {
                    nameStartLogged = true
                    UserPropertyRule.INSTANCE.a("Name_Start", SignupActionBuilder)
                }
                viewModel.lastName = s.toString()
                viewModel.isNextEnabled.value =
                    TextUtils.isEmpty(viewModel.firstName).not() && TextUtils.isEmpty(viewModel.lastName).not()
            }
        })

        // Sets the icon to match the stored keepMeChecked value before any tap, so a restored true
        // state shows the check mark.
        updateKeepMeIcon()
        binding.llKeepMe.setOnClickListener {
            UserPropertyRule.INSTANCE.a("Name_Next", SignupActionBuilder)
            // Flips the flag first and then redraws, so the icon always shows the new value.
            viewModel.keepMeChecked = viewModel.keepMeChecked.not()
            updateKeepMeIcon()
        }

        val term = getString(R.string.onboard_term_and_conditions)
        val privacy = getString(R.string.onboard_privacy)
        val content = getFormattedString(R.string.onboard_agree, term, privacy)
        val termPosition = content.indexOf(term)
        val endTermIndex = termPosition + term.length
        val privacyPosition = content.indexOf(privacy)
        val endPrivacyIndex = privacyPosition + privacy.length

        val spanTextBuilder = SpannableStringBuilder(content)
        // Both spans go onto the same builder. Only the second call is also given binding.tvAgree.
        applyClickableSpan(
            spanTextBuilder,
            termPosition,
            endTermIndex,
            R.color.primary_blue
        ) {
            openWebPage(AppUrls.localizeUrl(AppUrls.termsUrl))
        }

        applyClickableSpan(
            spanTextBuilder,
            privacyPosition,
            endPrivacyIndex,
            R.color.primary_blue,
            binding.tvAgree
        ) {
            openWebPage(AppUrls.localizeUrl(AppUrls.privacyUrl))
        }
    }

    /**
     * When checked, the check-mark image is shown. When unchecked, the image is removed. The gray
     * background is applied in both cases whenever the drawable resolves.
     */
    private fun updateKeepMeIcon() {
        if (viewModel.keepMeChecked) {
            binding.ivKeepMe.setImageResource(R.drawable.ic_checkbox_button)
        } else {
            binding.ivKeepMe.setImageDrawable(null)
        }

        getDrawable(R.drawable.ic_checkbox_gray_bg)?.let {
            binding.ivKeepMe.background = it
        }
    }


    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. The
     * confirm button follows isNextEnabled, and each nextOnBoard value is passed to navigate.
     */
    override fun setupObservers() {
        observeLoading(viewModel)
        viewModel.isNextEnabled.observe(viewLifecycleOwner) {
            binding.confirmBtn.setEnable(it)
        }
        viewModel.nextOnBoard.observe(viewLifecycleOwner) { navigate(it) }
    }

}
