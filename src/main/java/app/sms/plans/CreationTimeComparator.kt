/*
 * Orders phone number orders by creation time, newest first, because b's time is compared before
 * a's.
 */
package app.sms.plans

import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrderModel

class CreationTimeComparator : Comparator<PhoneNumberOrderModel> {
    override fun compare(a: PhoneNumberOrderModel, b: PhoneNumberOrderModel) = compareValues(b.creationTimeMillis, a.creationTimeMillis)
}
