/*
 * Holds mandate text, possibly null, and whether it appears above the primary button.
 */
package paymentsheet.model

internal data class MandateText(
    val text: String?,
    val showAbovePrimaryButton: Boolean
)
