/*
 * Builds a troubleshooting screen for network and speed problems from its navigation arguments.
 * The names in networkArray decide whether step 2 appears, with one dot-prefixed row per name.
 * They therefore also decide whether the contact step is numbered 2 or 3. Description text and
 * animated GIF guides depend on DeviceUtil.isSamsung and are loaded with Glide into rounded image
 * views. A link inside the step-3 text opens a browser, and the contact text starts an email
 * draft; both swallow the failure when no app can handle the intent.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.network_speed

import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.brirevio.nomad.mobile.android.databinding.NetworkAndSpeedBinding
import app.clicklisteners.BaseFragment
import app.clicklisteners.getFormattedString
import app.clicklisteners.setStartDrawableRes
import app.clicklisteners.setTextColorRes
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import app.ui.drawable.setRoundedBackground
import networkspeed.NetworkAndSpeedFragmentArgs
import app.util.AppContextHolder
import app.util.DeviceUtil

class NetworkAndSpeedFragment : BaseFragment<NetworkAndSpeedBinding>() {

    /**
     * Resolved lazily on first access, so the arguments are read only once setupViews touches
     * them.
     */
    private val args by navArgs<NetworkAndSpeedFragmentArgs>()

    override fun setupViews() {
        setHeaderTextRes(R.string.profile_help_center_network_speed)

        binding.ivCheckPhoneSettings.setRoundedBackground(R.color.midnight_400, R.dimen.L)

        binding.ivChangeNetworks.setRoundedBackground(R.color.midnight_400, R.dimen.L)

        val networkList = args.networkArray
        // A null or empty array hides step 2 entirely, and the contact step takes number 2 so the
        // numbering has no gap.
        if (networkList.isNullOrEmpty()) {
            // hide tips of step2
            binding.clSolveStep2.visibility = View.GONE
            val contactStepHint = getFormattedString(
                R.string.profile_network_speed_issue_solve_step3,
                2
            )
            binding.tvSolveStep3.text = contactStepHint
        } else {
            binding.clSolveStep2.visibility = View.VISIBLE
            // Clearing first stops rows from piling up if this runs again on the same view; for
            // example, two names always yield exactly two rows.
            binding.llSolveStep2Desc.removeAllViews()
            for (network in networkList) {
                // Skips the row instead of crashing when the fragment has no context.
                val context = context ?: continue
                val tv = TextView(context).apply {
                    text = network
                    setTextAppearance(R.style.font_body_XS)
                    gravity = Gravity.CENTER_VERTICAL
                    setStartDrawableRes(R.drawable.ic_white_dot, R.dimen.XXS)
                    setTextColorRes(R.color.primary_text)
                    setPadding(0, AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS), 0, 0)
                }
                binding.llSolveStep2Desc.addView(tv)
            }
            // With step 2 shown, the contact step is numbered 3.
            val contactStepHint = getFormattedString(
                R.string.profile_network_speed_issue_solve_step3,
                3
            )
            binding.tvSolveStep3.text = contactStepHint
        }

        // for samsung users
        if (DeviceUtil.isSamsung) {
            // The step-2 description and both GIFs switch to device-specific resources when
            // DeviceUtil.isSamsung is true.
            binding.tvSolveStep2Desc.text = getString(R.string.profile_network_speed_issue_solve_step2_desc_for_samsung)
            Glide.with(this)
                .asGif()
                .load(R.drawable.check_phone_settings_for_samsung)
                .into(binding.ivCheckPhoneSettings);
            Glide.with(this)
                .asGif()
                .load(R.drawable.change_networks_for_samsung)
                .into(binding.ivChangeNetworks);
        } else {
            binding.tvSolveStep2Desc.text = getString(R.string.profile_network_speed_issue_solve_step2_desc)
            Glide.with(this)
                .asGif()
                .load(R.drawable.check_phone_settings)
                .into(binding.ivCheckPhoneSettings)
            Glide.with(this)
                .asGif()
                .load(R.drawable.change_networks)
                .into(binding.ivChangeNetworks)
        }

        // step3 way1
        val targetUrl = "https://www.speedtest.net/"
        val way1 = getFormattedString(R.string.profile_network_speed_issue_solve_step3_way1, targetUrl)
        val ssb: SpannableStringBuilder = SpannableStringBuilder(way1)
        // The URL is located after formatting because its position depends on the localized text;
        // a start of 10, for example, colors 10 up to 10 plus the URL length.
        val startIndex = way1.indexOf(targetUrl)
        applyClickableSpan(
            ssb,
            start = startIndex,
            end = startIndex + targetUrl.length,
            colorRes = R.color.primary_blue
        )
        binding.tvSolveStep3Way1.text = ssb
        // Tapping anywhere in the TextView opens the browser, not only on the colored part.
        binding.tvSolveStep3Way1.setOnClickListener {
            try {
                // startActivity throws when no app handles the intent; the catch then leaves the
                // screen as it is.
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl))
                startActivity(browserIntent)
            } catch (e: Exception) {
                // no app available to open the link
            }
        }

        binding.tvContact.setOnClickListener {
            try {
                val supportEmail = "contact@travelapp.example"
                val mailUri = "mailto:${supportEmail}"
                // ACTION_SENDTO with a mailto URI offers only email apps, and the subject and
                // recipient extras prefill the draft.
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.setData(Uri.parse(mailUri))
                val title = getString(R.string.profile_fill_mail_title)
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, title)
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail))
                startActivity(emailIntent)
            } catch (e: Exception) {
                // no mail app available
            }
        }
    }

    override fun inflateContent(layout: FrameLayout): NetworkAndSpeedBinding {
        // Inflated without attaching, then added by hand, so the caller gets the binding with its
        // root already inside the container.
        val binding = NetworkAndSpeedBinding.inflate(layoutInflater, layout, false)
        layout.addView(binding.root)
        return binding
    }
}
