/*
 * Wraps an optional GroupedPhoneNumberModel with a selection flag; both have defaults, null and
 * false.
 */
package chat

import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel

data class PhoneNumberItem(
    val data: GroupedPhoneNumberModel? = null,
    val isSelect: Boolean = false
)
