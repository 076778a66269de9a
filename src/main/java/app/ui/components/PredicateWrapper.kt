/*
 * Adapts a Kotlin function over label and view pairs to java.util.function.Predicate, so it can be
 * passed to removeIf.
 */
package app.ui.components

import android.widget.TextView
import com.brirevio.nomad.mobile.android.ui.LabelLayout
import java.util.function.Predicate

internal class PredicateWrapper(private val function: (Pair<LabelLayout.LabelItem, TextView>) -> Boolean) :
    Predicate<Pair<LabelLayout.LabelItem, TextView>> {

    override fun test(obj: Pair<LabelLayout.LabelItem, TextView>): Boolean {
        return function(obj)
    }
}
