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

class InputNameFragment : BaseFragment<FragmentInputNameBinding>() {
    /**
     * Makes sure "Name_Start" is logged at most once per view, whichever name field is edited
     * first.
     */
    private var nameStartLogged = false

    private val viewModel: InputNameViewModel by viewModels()

    override fun inflateContent(layout: FrameLayout): ViewBinding {
        // Inflated with attachToRoot false and then added by hand, so the returned view is the
        // layout's own root, which is cast to ConstraintLayout below.
        val view = layoutInflater.inflate(R.layout.fragment_input_name, layout, false)
        layout.addView(view)

        // Every view below is required; a missing one fails with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val confirmButton = view.findViewById<PrimaryButton>(R.id.confirm_btn)
            ?: throw missingView(R.id.confirm_btn)
        val etFirstName = view.findViewById<TextInputEditText>(R.id.edt_first_name)
            ?: throw missingView(R.id.edt_first_name)
        val etLastName = view.findViewById<TextInputEditText>(R.id.edt_last_name)
            ?: throw missingView(R.id.edt_last_name)
        val ivKeepMe = view.findViewById<ImageView>(R.id.iv_keep_me)
            ?: throw missingView(R.id.iv_keep_me)
        val llKeepMe = view.findViewById<LinearLayout>(R.id.ll_keep_me)
            ?: throw missingView(R.id.ll_keep_me)
        val tilFirstName = view.findViewById<TextInputLayout>(R.id.til_first_name)
            ?: throw missingView(R.id.til_first_name)
        val tilLastName = view.findViewById<TextInputLayout>(R.id.til_last_name)
            ?: throw missingView(R.id.til_last_name)
        val tvAgree = view.findViewById<TextView>(R.id.tv_agree)
            ?: throw missingView(R.id.tv_agree)
        val tvDesc = view.findViewById<TextView>(R.id.tv_desc)
            ?: throw missingView(R.id.tv_desc)
        val view1 = view.findViewById<View>(R.id.v_line1)
            ?: throw missingView(R.id.v_line1)
        val view2 = view.findViewById<View>(R.id.v_line2)
            ?: throw missingView(R.id.v_line2)
        val view3 = view.findViewById<View>(R.id.v_line3)
            ?: throw missingView(R.id.v_line3)

        // The other views are looked up only so that the layout fails at once if any of them is
        // missing; only these are kept in the binding.
        return FragmentInputNameBinding(
            view as ConstraintLayout,
            confirmButton,
            ivKeepMe,
            llKeepMe,
            tilFirstName,
            tilLastName,
            tvAgree
        )
    }

    private fun clearEditTextFocus() {
        if (binding.firstNameLayout.editText?.hasFocus() == true) {
            binding.firstNameLayout.editText?.clearFocus()
        }
        if (binding.lastNameLayout.editText?.hasFocus() == true) {
            binding.lastNameLayout.editText?.clearFocus()
        }
    }

    override fun setupViews() {
        // Reset here because the fragment can outlive its view; each new view logs "Name_Start"
        // again.
        nameStartLogged = false
        val signupEmail = viewModel.email
        UserPropertyRule.logger.a("Name_View", SignupEmailBuilder(signupEmail))
        // Tapping outside the fields clears focus from whichever name field holds it.
        binding.root.setOnClickListener {
            clearEditTextFocus()
        }
        binding.confirmButton.setOnClickListener {
            viewModel.requestNextOnBoard()
        }
        binding.firstNameLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (!nameStartLogged) {
                    nameStartLogged = true
                    UserPropertyRule.logger.a("Name_Start", SignupActionBuilder)
                }
                viewModel.firstName = s.toString()
                // Next is enabled only when both names are non-empty; TextUtils.isEmpty checks
                // length only, so a name of just spaces still counts.
                viewModel.isNextEnabled.value =
                    TextUtils.isEmpty(viewModel.firstName).not() && TextUtils.isEmpty(viewModel.lastName).not()
            }
        })

        binding.lastNameLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (!nameStartLogged) {
                    nameStartLogged = true
                    UserPropertyRule.logger.a("Name_Start", SignupActionBuilder)
                }
                viewModel.lastName = s.toString()
                viewModel.isNextEnabled.value =
                    TextUtils.isEmpty(viewModel.firstName).not() && TextUtils.isEmpty(viewModel.lastName).not()
            }
        })

        // Sets the icon from the view model first, so the check state survives a view being
        // rebuilt.
        updateKeepMeIcon()
        binding.llKeepMe.setOnClickListener {
            UserPropertyRule.logger.a("Name_Next", SignupActionBuilder)
            viewModel.keepMeChecked = viewModel.keepMeChecked.not()
            updateKeepMeIcon()
        }

        val term = common.getString(R.string.onboard_term_and_conditions)
        val privacy = common.getString(R.string.onboard_privacy)
        val content = getFormattedString(R.string.onboard_agree, term, privacy)
        val termPosition = content.indexOf(term)
        val endTermIndex = termPosition + term.length
        val privacyPosition = content.indexOf(privacy)
        val endPrivacyIndex = privacyPosition + privacy.length

        val spanTextBuilder = SpannableStringBuilder(content)
        spanTextBuilder.applyClickableSpan(
            termPosition,
            endTermIndex,
            R.color.primary_blue
        ) {
            openWebPage(AppUrls.localizeUrl(AppUrls.termsUrl))
        }

        spanTextBuilder.applyClickableSpan(
            privacyPosition,
            endPrivacyIndex,
            R.color.primary_blue,
            binding.agreeText
        ) {
            openWebPage(AppUrls.localizeUrl(AppUrls.privacyUrl))
        }
    }

    /**
     * Checked shows the check image and unchecked clears it; the gray background is set in both
     * cases.
     */
    private fun updateKeepMeIcon() {
        if (viewModel.keepMeChecked) {
            binding.ivKeepMe.setImageResource(R.drawable.ic_checkbox_button)
        } else {
            binding.ivKeepMe.setImageDrawable(null)
        }

        // If the drawable can't be loaded, the background is left as it was.
        getDrawable(R.drawable.ic_checkbox_gray_bg)?.let {
            binding.ivKeepMe.background = it
        }
    }


    override fun setupObservers() {
        observeLoading(viewModel)
        // Tied to viewLifecycleOwner so the button only updates while this view exists.
        viewModel.isNextEnabled.observe(viewLifecycleOwner) {
            binding.confirmButton.setEnable(it)
        }
    }

}
