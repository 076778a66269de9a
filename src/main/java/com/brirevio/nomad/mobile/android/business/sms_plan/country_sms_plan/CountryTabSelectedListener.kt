package com.brirevio.nomad.mobile.android.business.sms_plan.country_sms_plan

import com.google.android.material.tabs.TabLayout

class CountryTabSelectedListener(private val fragment: BridaLinFragment) : TabLayout.d_2 {
  override fun a(tab: TabLayout.g_2?) = Unit

  override fun c() = Unit

  // A newly selected tab switches the country and clears the chosen plan
  override fun b(tab: TabLayout.g_2?) {
    // A null tab gives the string "null" here, because Kotlin's nullable toString never throws.
    fragment.viewModel.countryCode = tab?.b.toString()
    fragment.viewModel.selectedPlanMutable.value = null

    fragment.updatePlanList()
  }

}
