package app.order

import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel

class PhoneNumberComparator : Comparator<GroupedPhoneNumberModel> {
    /**
     * Newest first: by the creation time of each number's current order, descending; a number
     * without one sorts last.
     */
    override fun compare(a: GroupedPhoneNumberModel, b: GroupedPhoneNumberModel) =
        compareValues(b.curOrderCreateTimeMillis, a.curOrderCreateTimeMillis)
}
