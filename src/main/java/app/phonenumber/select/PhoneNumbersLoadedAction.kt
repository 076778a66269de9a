/*
 * Builds a callback that reads the view model's current result and shows its phone numbers through
 * a new pager adapter, or the empty view when there are none. It then launches
 * ExpireSoonPhoneNumbersCoroutine on the view model's scope in either case.
 */
package app.phonenumber.select

import android.view.View
import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import kotlinx.coroutines.launch
import app.messages.ConversationPagerAdapter
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel

fun PhoneNumbersLoadedAction(fragment: SmsInboxFragment): () -> Unit =  {
    with(fragment) {
        // Groups without a phone number are skipped
        val phoneNumbers =
            ((viewModel.result.value as? Result.Success<*>)?.value as? List<GroupedPhoneNumberModel>)?.mapNotNull {
                it.incomingPhoneNumber?.phoneNumber
            } ?: mutableListOf()

        // A failed result or a value that is not a list falls back to an empty list, so it lands
        // in the else branch.
        if (phoneNumbers.isNotEmpty()) {
            binding.apply {
                recyclerView.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
            }
            // A fresh adapter replaces any earlier one each time this callback runs.
            adapter = ConversationPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle).apply {
                this.phoneNumbers.clear()
                this.phoneNumbers.addAll(phoneNumbers)

                // Item ids are derived from the phone numbers
                this.itemIds.clear()
                this.itemIds.addAll(this.phoneNumbers.map {
                    it.hashCode().toLong()
                })
            }

            binding.recyclerView.adapter = adapter
        } else {
            binding.apply {
                recyclerView.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
            }
        }
        viewModel.viewModelScope.launch { with(ExpireSoonPhoneNumbersCoroutine(viewModel)) { invoke() } }
    }
}
