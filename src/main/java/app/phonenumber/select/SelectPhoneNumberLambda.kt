/*
 * Handles picking a number in a dialog: moves the inbox view pager to that number's page, then
 * closes the dialog held in the shared reference.
 */
package app.phonenumber.select

import android.app.Dialog
import app.clicklisteners.Result
import app.ui.binding.SmsInboxBinding
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import kotlin.jvm.internal.Ref

private class SelectPhoneNumberLambda(
    private val fragment: SmsInboxFragment,
    private val dialogRef: Ref.ObjectRef<Dialog?>
) : (GroupedPhoneNumberModel) -> kotlin.Unit {
    override fun invoke(selectedPhoneNumber: GroupedPhoneNumberModel) {
        val binding = fragment.getContentBinding() as SmsInboxBinding
        val state = fragment.getViewModel().result.value
        // Page of the selected number, or the first page when it is not in the list
        val index = if (state is Result.Success<*>) {
            val data = state.value
            if (data is List<*>) {
                // indexOf uses equals, so a number missing from the list gives -1 and falls back
                // to page 0; the third entry gives page 2.
                val found = data.indexOf(selectedPhoneNumber)
                val position = if (found >= 0) found else 0
                position
            } else 0
        } else 0
        binding.viewPager.setCurrentItem(index)
        dialogRef.element?.dismiss()
    }
}
