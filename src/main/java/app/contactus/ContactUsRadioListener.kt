/*
 * Relays each radio selection to the prepare fragment, clearing its errors first and then passing
 * the checked button's tag, as text, as the category.
 */
package app.contactus

import android.widget.RadioButton
import android.widget.RadioGroup
import com.brirevio.nomad.mobile.android.business.profile.help_center.contact_us_prepare.ContactUsPrepareFragment

class ContactUsRadioListener(val fragment: ContactUsPrepareFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, selectedId: Int) {
        fragment.clearErrors()
        fragment.selectCategory(group.findViewById<RadioButton>(selectedId).tag.toString())
    }
}
