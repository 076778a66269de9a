/*
 * Runs getContractNumberByUri on the IO dispatcher, then sets its result on the view model's
 * contactNameData from the calling coroutine's context.
 */
package app.conversation.nav

import android.net.Uri
import app.util.getContractNumberByUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContractNumberCoroutine(
    private val viewModel: ConversationViewModel,
    private val uri: Uri?
) {
    suspend fun run() {
        viewModel.contactNameData.value =
            withContext(Dispatchers.IO) { getContractNumberByUri(uri) }
    }
}
