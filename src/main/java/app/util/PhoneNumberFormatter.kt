/*
 * Formats a phone number in national style via libphonenumber, prepending "+", the country code
 * and a space when withCode is true.
 */
package app.util

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

fun Phonenumber.PhoneNumber.format(withCode: Boolean): String {
    return PhoneNumberUtil.getInstance()
        .format(this, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
        .run { if (withCode) "+$countryCode ${this}" else this }
}
