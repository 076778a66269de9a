/*
 * Callback taking an ActionResult and passing it straight to the fragment's showError method.
 */
package com.brirevio.nomad.mobile.android.business.sms_plan.country_sms_plan

import app.error.ActionResult

class PlanItemSelectedAction(private val fragment: BridaLinFragment) : (ActionResult) -> Unit {
  override fun invoke(result: ActionResult) = fragment.showError(result)
}
