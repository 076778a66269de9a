/*
 * Suspending job that hands its CodeStateHandler to ShopViewModel.process when invoked.
 */
package app.access

class LaunchAllJob(private val store: ShopViewModel, private val conversation: CodeStateHandler) {
    suspend fun invoke() {
         store.process(conversation)
    }
}
