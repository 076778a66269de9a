package com.brirevio.nomad.mobile.android.business.sms_plan.country_sms_plan

import com.google.android.material.tabs.TabLayout

class CountryTabSelectedListener(private val fragment: BridaLinFragment) : TabLayout.OnTabSelectedListener {
  override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

  override fun onTabReselected(tab: TabLayout.Tab?) = Unit

  // A newly selected tab switches the duration and clears the chosen plan
  override fun onTabSelected(tab: TabLayout.Tab?) {
    // A null tab gives the string "null" here, because Kotlin's nullable toString never throws.
    fragment.viewModel.selectedDuration = tab?.text.toString()
    fragment.viewModel.selectedPlanMutable.value = null

    fragment.updatePlanList()
  }

}
