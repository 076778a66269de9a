/*
 * Fetches add-on plans for a country code and currency, then publishes the result to the view
 * model's plansList.
 */
package app.lannelin

open class GetAddOnSmsPlansCoroutine(
    private val viewModel: TopUpDorleTixViewModel,
    private val countryCode: String?,
    private val currency: String?
) {

    suspend operator fun invoke() {

        viewModel.plansRepository.getAddOnPlans(
            countryCode, currency
        ).also {
            viewModel.plansList.value = it
        }
    }
}
