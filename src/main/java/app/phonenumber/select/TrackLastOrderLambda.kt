/*
 * Callback that re-enables selection and navigates to the SMS top-up screen, passing the last
 * order's id, country and provider from the referenced number.
 */
package app.phonenumber.select

import app.mainpage.attach.ActionMainPageToTopUpSms
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import kotlin.jvm.internal.Ref

internal class TrackLastOrderLambda(
    private val fragment: SmsInboxFragment,
    private val phoneNumberRef: Ref.ObjectRef<GroupedPhoneNumberModel>
) : () -> kotlin.Unit {
    override fun invoke() {
        fragment.viewModel.selectionEnabled = true
        val directions = ActionMainPageToTopUpSms()
        // Each argument is null when the number has no last order or no plan info.
        directions.arguments["lastOrderId"] =
            phoneNumberRef.element.lastPhoneNumberOrderModel?.id
        directions.arguments["countryCode"] =
            phoneNumberRef.element.lastPhoneNumberOrderModel?.planInfo?.country
        directions.arguments["provider"] =
            phoneNumberRef.element.lastPhoneNumberOrderModel?.planInfo?.provider
        fragment.navigate(directions)
    }
}
