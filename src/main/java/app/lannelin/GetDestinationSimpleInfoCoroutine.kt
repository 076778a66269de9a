/*
 * Publishes the code, name and flag image of the fetched country matching the given destination
 * code to the view model.
 */
package app.lannelin

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.DestinationInfoModel
import com.brirevio.nomad.mobile.android.domain.model.DestinationSimpleInfo

open class GetDestinationSimpleInfoCoroutine(
    private val destinationCode: String?,
    private val viewModel: TopUpDorleTixViewModel
) {

    suspend operator fun invoke() {

        // A null code skips the fetch; a non-success result or null country list leaves
        // destinationInfo untouched.
        destinationCode?.apply {

            viewModel.destinationRepository.getDestinationInfo().apply {

                ((this as? Result.Success<*>)?.value as? DestinationInfoModel)?.apply {
                    countriesModel?.forEach {
                        // The loop never stops early, so with duplicate codes the last match wins.
                        if (it.code == destinationCode) {
                            viewModel.destinationInfo.value = DestinationSimpleInfo(
                                it.code,
                                it.name,
                                it.flagImg
                            )
                        }
                    }
                }
            }
        }
    }
}
