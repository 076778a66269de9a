/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.brirevio.nomad.mobile.android.business.sms_plan.country_sms_plan

object EmptyUnitAction : () -> Unit { override fun invoke() = Unit }
