/*
 * Shows a detail screen whose title and body text are filled with the country name from the
 * navigation arguments, and whose button opens the passed chat group link in whatever app handles
 * that URI.
 */
package com.brirevio.nomad.mobile.android.business.travel

import android.content.Intent
import android.net.Uri
import android.widget.FrameLayout

import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding

import app.clicklisteners.BaseFragment
import app.clicklisteners.getFormattedString
import com.brirevio.nomad.mobile.android.databinding.FragmentCallCardDetailBinding
import app.travel.CallCardDetailFragmentArgs

import com.brirevio.nomad.mobile.android.R

class CallCardDetailFragment : BaseFragment<FragmentCallCardDetailBinding>() {
  /**
   * Navigation arguments, resolved lazily on first access; they supply countryName and
   * chatGroupLink.
   */
  private val viewModel: CallCardDetailFragmentArgs by navArgs()

  override fun inflateContent(layout: FrameLayout): ViewBinding {
    // Inflated without attaching, so the view is added to the given layout explicitly before
    // binding.
    val contentView =
      layoutInflater.inflate(R.layout.fragment_call_card_detail, layout, false)
    layout.addView(contentView)

    return FragmentCallCardDetailBinding.bind(contentView)
  }

  override fun setupViews() {
    setHeaderTextRes(R.string.call_card_detail_title)
    binding.title.text =
      getFormattedString(R.string.call_card_detail_join_group_title, viewModel.countryName)
    binding.content.text =
      getFormattedString(R.string.call_card_detail_join_group_content, viewModel.countryName)
    binding.button.setOnClickListener {
      startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.chatGroupLink)))
    }
  }
}
