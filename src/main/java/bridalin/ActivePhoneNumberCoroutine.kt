/*
 * Fetches grouped phone numbers from the plan repository, sets the loading flag to whether any
 * incoming number's location equals countryCode, then calls hideLoadingDelayed.
 */
package bridalin

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberRspModel

internal object ActivePhoneNumberCoroutine {
    suspend fun run(viewModel: BridaLinViewModel, shouldFetchPhoneNumbers: Boolean, countryCode: String) {
        val response = viewModel.planRepository.value.getGroupedPhoneNumbers(true, shouldFetchPhoneNumbers)
        val groupedPhoneNumbers = (response as? Result.Success<*>)?.value as? GroupedPhoneNumberRspModel
        // A failed response, a null model and an empty list all give false.
        viewModel.thisLoadingMutable.value = groupedPhoneNumbers?.groupedPhoneNumbers?.any {
            it.incomingPhoneNumber?.location == countryCode
        } ?: false

        viewModel.hideLoadingDelayed()
    }
}
