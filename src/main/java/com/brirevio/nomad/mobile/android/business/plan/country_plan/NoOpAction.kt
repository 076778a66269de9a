/*
 * A shared no-argument callback whose call does nothing and returns Unit.
 */
package com.brirevio.nomad.mobile.android.business.plan.country_plan

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
