/*
 * Tests whether a pair's first element equals the given label, ignoring the pair's string.
 */
package com.brirevio.nomad.mobile.android.ui

class LabelMatcher(private val label: LabelLayout.LabelItem) : Function1<Pair<LabelLayout.LabelItem, String>, Boolean> {
    override fun invoke(it: Pair<LabelLayout.LabelItem, String>): Boolean {
        return it.first == label
    }

}
