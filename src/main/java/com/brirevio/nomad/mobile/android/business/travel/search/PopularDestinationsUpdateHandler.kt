/*
 * Applies a stored popular-destinations result to the search screen. A success that carries a
 * GetPopularDestinationRspModel with destinations shows the popular container and fills the label
 * layout with unselected labels. Taps on those labels go to DestinationLabelSelectHandler. Any
 * other result hides the container.
 */
package com.brirevio.nomad.mobile.android.business.travel.search

import android.view.View
import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.GetPopularDestinationRspModel
import com.brirevio.nomad.mobile.android.ui.LabelLayout

internal class PopularDestinationsUpdateHandler(
    private val result: Result<*>,
    private val fragment: DestinationSearchFragment
) : () -> Unit {
    override fun invoke() {
        val popularDestinations =
            (result as? Result.Success<*>)?.value as? GetPopularDestinationRspModel
        val destinations = popularDestinations?.destinations
        val items = ArrayList<LabelLayout.LabelItem>()
        if (!destinations.isNullOrEmpty()) {
            fragment.binding.popularContainer.visibility = View.VISIBLE

            destinations.forEach {
                // Destinations with a null name are skipped, so the label list can be shorter than
                // the destination list while the container is still shown.
                it.name?.let { name ->
                    items.add(LabelLayout.LabelItem(name, false))
                }
            }

            fragment.binding.labelLayout
                .setLabels(items, DestinationLabelSelectHandler(fragment), 1, 2)
        } else {
            fragment.binding.popularContainer.visibility = View.GONE
        }
    }
}
