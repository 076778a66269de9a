/*
 * Pairs a label with a ConstraintLayout that is exposed only as a plain View; two instances are
 * equal when both the text and the view are equal.
 */
package app.nav.args

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class AnchorView(
    anchorView: ConstraintLayout,
    val anchorText: String
) {
    val anchorView: View = anchorView

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnchorView) return false
        return anchorText == other.anchorText && anchorView == other.anchorView
    }

    /**
     * Mixes the same two fields that equals compares, so equal instances always get equal hashes.
     */
    override fun hashCode(): Int = anchorText.hashCode() * 31 + anchorView.hashCode()

    override fun toString(): String = "AnchorView(anchorText=$anchorText, anchorView=$anchorView)"
}
