/*
 * Runs checkRemindUpdateOrNot on the Default dispatcher and stores its result in the view model's
 * remindState.
 */
package app.shop

import app.util.checkRemindUpdateOrNot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckRemindUpdateOrNot(private val viewModel: ShopViewModel) {
    suspend operator fun invoke() {
        viewModel.remindState.value = withContext(Dispatchers.Default) {
            checkRemindUpdateOrNot()
        }
    }
}
