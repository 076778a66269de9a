/*
 * Describes a payment option by drawable resource and label, with mutable subtitle, detail and
 * image loader. Equality, hashing and toString use only the resource id and label.
 */
package paymentsheet.model

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

class PaymentOption @JvmOverloads constructor(
    @DrawableRes
    val drawableResourceId: Int,
    val label: String,
    var subtitle: String? = null,
    var detail: String? = null,
    var imageLoader: suspend (PaymentOption) -> Drawable? = {
        throw IllegalStateException("Must pass in an image loader to use iconDrawable.")
    }
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentOption) return false

        if (drawableResourceId != other.drawableResourceId) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        // Combining the two equality fields with 31 keeps hashCode consistent with equals, so
        // options differing only in subtitle are equal and hash alike.
        var result = drawableResourceId.hashCode()
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentOption(drawableResourceId=$drawableResourceId, label=$label)"
    }
}
