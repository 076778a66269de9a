/*
 * Converts ISO-8601-style timestamp strings into epoch milliseconds, reformatted local text, and
 * remaining-time or relative-time labels for display. Parsing takes the zone from the string's
 * trailing offset or from a 'Z' suffix. parseTimeMillis feeds getRemainTime, which
 * formatRemainTime turns into text, while convertDateFormat repeats the same parsing but prints in
 * the device's default zone. formatRelativeTime compares a Date with the current calendar day to
 * choose among just-now, clock-time, yesterday, weekday, month/day and full-date forms, taking
 * labels from string resources. Failures are logged and returned as null.
 */
package app.util

import app.clicklisteners.getString
import app.crash.Logger
import com.brirevio.nomad.mobile.android.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

object TimeFormatUtil {

    /**
     * Uses the default locale and time zone, so "MMM" month abbreviations and clock times follow
     * device settings.
     */
    private fun formatDate(formatPattern: String, date: Date): String {
        val simpleDateFormat = SimpleDateFormat(formatPattern, Locale.getDefault())
        return simpleDateFormat.format(date)
    }



        /**
         * Remaining time split into whole days and leftover whole hours, each paired with its
         * singular or plural unit label.
         */
        data class RemainTime(
        val dayValue: Long,
        val dayUnit: String,
        val hourValue: Long,
        val hourUnit: String
    )

    fun getRemainTime(dateStr: String?): RemainTime? {
        val remainDate = parseTimeMillis(dateStr) ?: return null
        /**
         * Expiry times already passed clamp to zero, giving zero days and zero hours rather than
         * negative values.
         */
        var remainTime = remainDate - System.currentTimeMillis()
        if (remainTime < 0) remainTime = 0
        val oneDayMillis = 24 * 60 * 60 * 1000
        val oneHourMillis = 60 * 60 * 1000
        /**
         * Integer division drops minutes: 90,000,000 ms is 1 day (86,400,000 ms) plus 3,600,000
         * ms, which is 1 hour, and any leftover minutes are lost.
         */
        val days = remainTime / oneDayMillis
        val hours = (remainTime % oneDayMillis) / oneHourMillis

        // Determine the unit for days: singular or plural
        val dayUnit = if (days == 1L || days == 0L)
            getString(R.string.esim_expires_day)
        else
            getString(R.string.esim_expires_days)

        // Determine the unit for hours: singular or plural
        val hourUnit = if (hours == 1L || hours == 0L)
            getString(R.string.esim_expires_hour)
        else
            getString(R.string.esim_expires_hours)

        return RemainTime(days, dayUnit, hours, hourUnit)
    }

    fun formatRemainTime(dateStr: String?): String? {
        val remainTime = getRemainTime(dateStr) ?: return null
        // Under a day only hours are shown; otherwise days and hours are joined with " / ", so 2
        // days and 3 hours give "2 <days unit> / 3 <hours unit>".
        return if (remainTime.dayValue == 0L) {
            "${remainTime.hourValue} ${remainTime.hourUnit}"
        } else {
            "${remainTime.dayValue} ${remainTime.dayUnit} / ${remainTime.hourValue} ${remainTime.hourUnit}"
        }
    }

    fun convertDateFormat(dateStr: String?, destFormat: String): String? {
        try {
            val dateVal = dateStr ?: return null
            // A '+' or '-' sends the string to the offset branch; for an offset such as +08:00 or
            // -05:00 the last such character is the offset's sign, so substring yields "+08:00"
            // and the zone ID becomes "GMT+08:00".
            if (dateVal.contains("+") || dateVal.contains("-")) {
                val parser: SimpleDateFormat
                // E.g. "2025-02-25T15:00:00+08:00"
                parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                val lastPlusIndex = dateVal.lastIndexOfAny(charArrayOf('+', '-'))
                val offsetPart = dateVal.substring(lastPlusIndex)
                val gmtId = "GMT$offsetPart"
                parser.timeZone = TimeZone.getTimeZone(gmtId)
                // The pattern stops at seconds and parse(String) reads only the leading part, so
                // the trailing offset text is ignored and the parser's zone supplies it.
                val date = parser.parse(dateVal)
                if (date != null) {
                    val formatter = SimpleDateFormat(destFormat)
                    // Output is in the device's zone: 15:00 at +08:00 is 07:00 UTC and prints as
                    // 08:00 on a UTC+1 device.
                    formatter.timeZone = TimeZone.getDefault()
                    return formatter.format(date)
                }
            } else if (dateStr.contains("Z")) {
                // E.g. "2025-02-25T15:00:00Z"
                val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                // A trailing Z means UTC, so the quoted literal is matched and the zone is set
                // explicitly.
                parser.timeZone = TimeZone.getTimeZone("UTC")
                val date = parser.parse(dateStr)
                if (date != null) {
                    val formatter = SimpleDateFormat(destFormat)
                    formatter.timeZone = TimeZone.getDefault()
                    return formatter.format(date)
                }
            }
        } catch (e: Exception) {
            Logger.error("format time Exception:${e.localizedMessage}")
        }
        // Reached for null input, strings with neither offset nor Z, a null parse result, or a
        // logged exception.
        return null
    }

    fun formatRelativeTime(date: Date?, showTime: Boolean): String? {
        if (date == null) return null
        try {
            // Get current time
            val now = GregorianCalendar()
            now.time = Date()
            val currentYear = now.get(Calendar.YEAR)
            val currentMonth = now.get(Calendar.MONTH) + 1
            val currentDayOfMonth = now.get(Calendar.DAY_OF_MONTH)

            // Get target date time
            val dateCalendar = GregorianCalendar()
            dateCalendar.time = date
            val year = dateCalendar.get(Calendar.YEAR)
            val month = dateCalendar.get(Calendar.MONTH) + 1
            val dayOfMonth = dateCalendar.get(Calendar.DAY_OF_MONTH)

            // Only dates in the current calendar year get relative labels; other years take the
            // "MMM d, yyyy" form without a time even when showTime is set.
            if (currentYear == year) {
                val difference = now.timeInMillis - dateCalendar.timeInMillis
                // If the month and day are the same, check for times within a minute and on the same day
                return if (currentMonth == month && currentDayOfMonth == dayOfMonth) {
                    // A same-day date later than now gives a negative difference and so is also
                    // reported as just now.
                    if (difference < 60 * 1000) { // If the time difference is less than 1 minute
                        getString(R.string.sms_inbox_time_just_now) // Just now
                    } else {
                        // Format the date as HH:mm if it happened today
                        formatDate("HH:mm", date)
                    }
                } else {
                    var result: String? = null
                    // Check for "Yesterday"
                    val yesterday = GregorianCalendar()
                    yesterday.add(Calendar.DATE, -1)
                    val twoDays = GregorianCalendar()
                    twoDays.add(Calendar.DATE, -2)
                    // Yesterday is found by comparing month and day with a calendar moved back one
                    // day; the year already matched above.
                    if (month == yesterday.get(Calendar.MONTH) + 1
                        && dayOfMonth == yesterday.get(Calendar.DAY_OF_MONTH)
                    ) {
                        // Yesterday
                        result = getString(R.string.sms_inbox_time_yesterday)
                        if (showTime) {
                            result += " " + formatDate("HH:mm", date)
                        }
                    } else if (difference / 3600000 < 24 * 7) { // Within 7 days
                        val weekDays = listOf(
                            getString(R.string.sms_inbox_time_sunday), // 0
                            getString(R.string.sms_inbox_time_monday), // 1
                            getString(R.string.sms_inbox_time_tuesday), // 2
                            getString(R.string.sms_inbox_time_wednesday), // 3
                            getString(R.string.sms_inbox_time_thursday), // 4
                            getString(R.string.sms_inbox_time_friday), // 5
                            getString(R.string.sms_inbox_time_saturday) // 6
                        )
                        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so
                        // subtracting one indexes this list.
                        result = weekDays[dateCalendar.get(Calendar.DAY_OF_WEEK) - 1] // Get the corresponding weekday

                        // Add the time to the date
                        if (showTime) {
                            result += " " + formatDate("HH:mm", date)
                        }
                    } else {
                        // Month/Day format
                        result = formatDate("M/d", date)
                        if (showTime) {
                            result += " " + formatDate("HH:mm", date)
                        }
                    }
                    result
                }
            } else {
                // If not in the current year, show "Oct d, yyyy"
                return formatDate("MMM d, yyyy", date)
            }
        } catch (e: Exception) {
            Logger.error("format date error:${e.localizedMessage}")
        }
        return null
    }

    /**
     * Calendar.add clamps the day, so a 31st lands on the last day of a shorter month; the result
     * is rendered in UTC with a literal Z.
     */
    fun getSixMonthsAgoDate(): String? {
        try {
            // Create a Calendar instance
            val calendar = GregorianCalendar()
            // Subtract 6 months
            calendar.add(Calendar.MONTH, -6)
            // Format the date to "YYYY-MM-DDTHH:MM:SSZ"
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            // Return the formatted date
            return dateFormat.format(calendar.time)
        } catch (e: Exception) {
            Logger.error("get six months ago date exception:${e.localizedMessage}")
        }
        return null
    }

    /**
     * Uses the same zone handling as convertDateFormat but returns epoch milliseconds, which
     * getRemainTime relies on; gives null for null, unmatched or unparsable input.
     */
    fun parseTimeMillis(dateStr: String?): Long? {
        try {
            if (dateStr == null) return null
            if (dateStr.contains("+") || dateStr.contains("-")) {
                // E.g. "2025-02-25T15:00:00+08:00"
                val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                val lastPlusIndex = dateStr.lastIndexOfAny(charArrayOf('+', '-'))
                val offsetPart = dateStr.substring(lastPlusIndex)
                val gmtId = "GMT$offsetPart"
                parser.timeZone = TimeZone.getTimeZone(gmtId)
                val date = parser.parse(dateStr)
                return date?.time
            } else if (dateStr.contains("Z")) {
                // E.g. "2025-02-25T15:00:00Z"
                val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                parser.timeZone = TimeZone.getTimeZone("UTC")
                val date = parser.parse(dateStr)
                return date?.time
            }
        } catch (e: Exception) {
            Logger.error("get time millis Exception:${e.localizedMessage}")
        }
        return null
    }
}
