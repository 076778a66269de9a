package app.sms.plans

import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel

// Loads the phone number orders of a plan, newest first.
internal suspend fun DorleTixListViewModel.fetchPhoneNumberOrders(planId: String) {
    // A null repository result leaves groupedModel untouched.
    orderRepository.getPhoneNumber(planId)?.apply {
        // A null order list stays null. Sorting happens before publishing, so observers only see
        // ordered orders.
        phoneNumberOrders = phoneNumberOrders?.sortedWith(CreationTimeComparator())?.toMutableList()
        groupedModel.value = this
    }
}
