/*
 * Callback that re-enables selection on the fragment's view model when invoked.
 */
package app.phonenumber.select

private class LoadingFlagLambda(
    private val fragment: SmsInboxFragment
) : () -> kotlin.Unit {
    override fun invoke() {
        fragment.getViewModel().selectionEnabled = true
    }
}
