/*
 * When invoked, asks the held fragment to refresh its plans.
 */
package com.brirevio.nomad.mobile.android.business.sms_plan.country_sms_plan

class FragmentRefreshAction(private val fragment: BridaLinFragment) : () -> Unit {
  override fun invoke() = fragment.refreshPlans()
}
