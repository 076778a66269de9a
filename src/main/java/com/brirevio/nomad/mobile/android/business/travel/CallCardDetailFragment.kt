package com.brirevio.nomad.mobile.android.business.travel

import android.widget.FrameLayout

import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding

import app.clicklisteners.BaseFragment
import base.getFormattedString
import binding.CallCardDetailBinding
import app.travel.CallCardDetailFragmentArgs

import com.brirevio.nomad.mobile.android.R

class CallCardDetailFragment : BaseFragment<CallCardDetailBinding>() {
  /**
   * These are navigation arguments, not a view model; navArgs reads them lazily on first access.
   */
  private val viewModel: CallCardDetailFragmentArgs by navArgs()

  override fun inflateContent(layout: FrameLayout): ViewBinding {
    // Inflated unattached so the addView below adds it exactly once, and the binding wraps that
    // root.
    val contentView =
      layoutInflater.inflate(R.layout.fragment_call_card_detail, layout, false)
    layout.addView(contentView)

    return CallCardDetailBinding.bind(contentView)
  }

  override fun setupViews() {
    setHeaderTextRes(R.string.call_card_detail_title)
    contentBinding.title.text =
      getFormattedString(R.string.call_card_detail_join_group_title, viewModel.countryName)
    contentBinding.content.text =
      getFormattedString(R.string.call_card_detail_join_group_content, viewModel.countryName)
    contentBinding.button.setOnClickListener {
    }
  }
}
