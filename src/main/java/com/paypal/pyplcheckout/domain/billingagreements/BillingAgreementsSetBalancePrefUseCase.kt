/*
 * Use case that passes the caller's always-use-balance choice straight to the billing agreements
 * repository, with no checks.
 */
package com.paypal.pyplcheckout.domain.billingagreements

import com.paypal.pyplcheckout.data.repositories.BillingAgreementsRepository

internal class BillingAgreementsSetBalancePrefUseCase(
    private val repository: BillingAgreementsRepository
) {
    operator fun invoke(alwaysUseBalance: Boolean) {
        repository.setAlwaysUseBalancePreference(alwaysUseBalance)
    }
}
