/*
 * Holds a user's profile, with every field nullable and defaulting to null, and exposes it as an
 * IDomainResponseModel. It also derives display values from the raw fields. The birthday text is
 * parsed into a Calendar, and formattedBirthday reformats that Calendar in the device locale's
 * short date style. The numeric userType is mapped to a localized title through getString.
 */
package com.brirevio.nomad.mobile.android.domain.model

import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.shared.remote.dto.PushNotification
import app.clicklisteners.getString
import java.text.SimpleDateFormat
import java.time.chrono.IsoChronology
import java.time.format.DateTimeFormatterBuilder
import java.time.format.FormatStyle
import java.util.Calendar
import java.util.Locale

data class UserProfileModel(
    val userId: String? = null,
    val nickname: String? = null,
    val gender: Int? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val birthday: String? = null,
    val photo: String? = null,
    val photoColor: String? = null,
    val phoneNumber: String? = null,
    val subscribeToFeed: Boolean? = null,
    val email: String? = null,
    val userType: Int? = null,
    val loginType: String? = null,
    val isBlacklistUser: Boolean? = null,
    val hasActiveESim: Boolean? = null,
    val hasNewOrderExperience: Boolean? = null,
    val hasTopUpExperience: Boolean? = null,
    val currencySymbol: String? = null,
    val currencyUnit: String? = null,
    val location: String? = null,
    val completedAwardsPoints: Int? = null,
    val hasRewardThisTime: Boolean? = null,
    val isProfileCompleted: Boolean? = null,
    val pushNotification: PushNotification? = null,
    val allLoginTypes: List<String>? = null
) : IDomainResponseModel {
    // Birthday may come as "dd/MM/yyyy" or "yyyy-MM-dd"
    val birthdayForCalendar: Calendar?
        get() = birthday?.let {
            // Stays null when neither pattern parses, so the property yields null for unparseable
            // text as well as for a null birthday.
            var calendar: Calendar? = null

            val outputDateSdf = SimpleDateFormat("dd/MM/yyyy", Locale.ROOT)
            // For "1990-05-12", the first pattern fails because '-' doesn't match '/', and
            // runCatching turns that exception into null so the ISO-style pattern is tried.
            val date = runCatching { outputDateSdf.parse(it) }.getOrNull()
                ?: runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(it) }.getOrNull()

            if (date != null) {
                calendar = Calendar.getInstance()
                calendar.time = date
            }

            calendar
        }

    val formattedBirthday: String?
        get() {
            val calendar = birthdayForCalendar
            if (calendar != null) {
                val date = calendar.time
                if (date != null) {
                    // A null time style gives a date-only pattern, e.g. "M/d/yy" for en_US, so a
                    // birthday of "12/05/1990" becomes "5/12/90".
                    val pattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(
                        FormatStyle.SHORT,
                        null,
                        IsoChronology.INSTANCE,
                        Locale.getDefault()
                    )

                    return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
                }
            }
            return null
        }

    val userTypeStr: String
        get() = if (userType != null && userType == 0) {
            getString(R.string.survey_data_saver_title)
        } else if (userType != null && userType == 1) {
            getString(R.string.survey_explorer_title)
        } else if (userType != null && userType == 2) {
            getString(R.string.survey_nomad_title)
        } else ""
}
