package amount

import app.util.NumberFormatUtil

/** Data units in ascending order; each step is a factor of 1024. */
private val units = listOf("BYTE", "KB", "MB", "GB", "TB")

/**
 * This data amount, given in [fromUnit], expressed in [toUnit] (units compared ignoring case). An
 * unknown unit leaves the value as it is.
 */
fun Float.convertAmount(fromUnit: String, toUnit: String): Float {
    val from = units.indexOf(fromUnit.uppercase())
    val to = units.indexOf(toUnit.uppercase())
    if (from < 0 || to < 0) return this
    return (this * Math.pow(1024.0, (from - to).toDouble())).toFloat()
}

/** [convertAmount], then formatted with at most two decimals ("" if it can't be formatted). */
fun Float.convertAndFormatAmount(fromUnit: String, toUnit: String): String =
    NumberFormatUtil.formatFloat(convertAmount(fromUnit, toUnit), "0.##") ?: ""
