/*
 * Reads the stored understandAboutESim flag and publishes it through the view model's loadingData.
 */
package app.planselect

import app.kvstore.KVVisitor

class EsimUnderstandingLoader(private val viewModel: PlanSelectViewModel) {

    suspend fun loadUnderstandAboutESim() {
        viewModel.loadingData.value = KVVisitor.getBoolean("understandAboutESim")
    }
}
