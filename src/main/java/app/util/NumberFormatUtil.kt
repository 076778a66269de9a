/*
 * Formats and rounds numbers with DecimalFormat using '.' as the decimal separator whatever the
 * locale, returning null and logging whenever the input is null or formatting throws.
 */
package app.util

import app.crash.Logger
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object NumberFormatUtil {

    fun formatFloat(value: Float?, pattern: String): String? {
        try {
            if (value == null) return null
            val formatter = DecimalFormat()
            val symbols = DecimalFormatSymbols().apply {
                decimalSeparator = '.'
            }
            formatter.decimalFormatSymbols = symbols
            formatter.applyPattern(pattern)
            return formatter.format(value)
        } catch (e: Exception) {
            Logger.error("format decimal Exception:${e.localizedMessage}")
        }
        return null
    }

    fun roundDouble(value: Double?): Double? {
        try {
            // A null value throws here and is logged below
            value!!
            val formatter = DecimalFormat()
            val symbols = DecimalFormatSymbols().apply {
                decimalSeparator = '.'
            }
            formatter.decimalFormatSymbols = symbols
            formatter.applyPattern("0.0000000")
            // Seven fractional digits with DecimalFormat's default HALF_EVEN rounding, so
            // 1.23456789 becomes "1.2345679" and then 1.2345679.
            return formatter.format(value).toDouble()
        } catch (e: Exception) {
            Logger.error("format decimal Exception:${e.localizedMessage}")
        }
        return null
    }

}
