/*
 * Creates a ticket from the message behind a loading state, then publishes the result to the view
 * model's submitting value.
 */
package app.contactus

import app.helpcenter.HelpCenterProcessor

class ContactUsSubmitCoroutine(
    private val viewModel: ContactUsViewModel,
    private val message: String,
) {
    suspend fun submit() {
        viewModel.showLoading()
        val result = HelpCenterProcessor.createTicket(message)
        viewModel.hideLoadingDelayed()
        viewModel.submitting.value = result
    }
}
