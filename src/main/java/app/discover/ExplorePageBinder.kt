package app.discover

import android.view.View
import app.clicklisteners.DispatchingClickListener
import app.clicklisteners.Result
import app.clicklisteners.getFormattedString
import app.clicklisteners.launchInLifecycle
import clicklisteners.ClickHandler
import com.braintreepayments.api.x6_2
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.GetExplorePageRspModel
import explore.ExplorePageItem

class ExplorePageBinder(
    private val result: Result<Any>,
    private val discoverFragment: DiscoverFragment
) : () -> Unit {
    /**
     * Only a successful result holding a GetExplorePageRspModel is bound. A failure, a null value
     * or any other payload leaves the views as they are.
     */
    override fun invoke() {
        (result as? Result.Success<*>)?.value?.let { data ->
            (data as? GetExplorePageRspModel)?.let { explorePageResponse ->
                val fragmentBinding = discoverFragment.contentBinding
                fragmentBinding.l.visibility = View.VISIBLE
                fragmentBinding.e.visibility = View.GONE
                val countryName = discoverFragment.viewModel.place.value?.countryComponentModel?.name
                // The listener is attached only when the link is non-blank and a country name is
                // known. Otherwise the view keeps whatever listener it already had.
                explorePageResponse.chatGroupLink?.let { chatGroupLink ->
                    if (chatGroupLink.isNotBlank() && !countryName.isNullOrBlank()) {
                        val mapOf = mapOf(
                            "chatGroupLink" to explorePageResponse.chatGroupLink,
                            "countryName" to countryName
                        )
                        fragmentBinding.d.setOnClickListener(ClientWrap(0, discoverFragment, mapOf))
                    }
                }
                explorePageResponse.speakLink?.let { speakLink ->
                    if (speakLink.isNotBlank()) {
                        fragmentBinding.h.visibility = View.VISIBLE
                        // countryName may be null here and is passed to the format string as is.
                        fragmentBinding.t.text = getFormattedString(R.string.discover_speak_to_us_content, countryName)
                        fragmentBinding.b.setOnClickListener(x6_2(2, discoverFragment, explorePageResponse))
                    }
                }
                // Item type 0 is a regular entry, 1 is the trailing landing item
                val toursList = explorePageResponse.tours?.items
                // Tours and destination guide never get a landing item; only food and things to do
                // may append one.
                if (!toursList.isNullOrEmpty()) {
                    val modelArray = ArrayList<ExplorePageItem>()
                    toursList.forEach { modelArray.add(ExplorePageItem(0, it)) }
                    val handlerAction = ShowToursCoroutine(discoverFragment, modelArray, null)
                    discoverFragment.launchInLifecycle(handlerAction)
                } else fragmentBinding.k.visibility = View.GONE
                val foodList = explorePageResponse.food?.items
                if (!foodList.isNullOrEmpty()) {
                    val modelArray = ArrayList<ExplorePageItem>()
                    foodList.forEach { modelArray.add(ExplorePageItem(0, it)) }
                    val foodLandingItem = explorePageResponse.food?.landingItem
                    // The landing item goes after all regular entries. For example, three food
                    // items plus a landing item give four entries, with the type 1 item last.
                    if (discoverFragment.viewModel.landingItemEnabled && foodLandingItem != null) modelArray.add(ExplorePageItem(1, foodLandingItem))
                    val handlerAction = ShowFoodCoroutine(discoverFragment, modelArray, null)
                    discoverFragment.launchInLifecycle(handlerAction)
                } else {
                    fragmentBinding.n.visibility = View.GONE
                    fragmentBinding.g.visibility = View.VISIBLE
                    fragmentBinding.g.setOnClickListener(DispatchingClickListener(3, explorePageResponse, discoverFragment))
                }
                val thingsToDoList = explorePageResponse.thingsToDo?.items
                if (!thingsToDoList.isNullOrEmpty()) {
                    val modelArray = ArrayList<ExplorePageItem>()
                    thingsToDoList.forEach { modelArray.add(ExplorePageItem(0, it)) }
                    val thingsToDoLandingItem = explorePageResponse.thingsToDo?.landingItem
                    if (discoverFragment.viewModel.landingItemEnabled && thingsToDoLandingItem != null) modelArray.add(ExplorePageItem(1, thingsToDoLandingItem))
                    val handlerAction = ShowThingsToDoCoroutine(discoverFragment, modelArray, null)
                    discoverFragment.launchInLifecycle(handlerAction)
                } else {
                    fragmentBinding.o.visibility = View.GONE
                    fragmentBinding.j.visibility = View.VISIBLE
                    fragmentBinding.j.setOnClickListener(ClickHandler(3, explorePageResponse, discoverFragment))
                }
                val guideList = explorePageResponse.destinationGuide?.items
                if (!guideList.isNullOrEmpty()) {
                    val modelArray = ArrayList<ExplorePageItem>()
                    guideList.forEach { modelArray.add(ExplorePageItem(0, it)) }
                    val handlerAction = ShowDestinationGuideCoroutine(discoverFragment, modelArray, null)
                    discoverFragment.launchInLifecycle(handlerAction)
                } else fragmentBinding.f.visibility = View.GONE
                // Unlike the per-section checks above, this needs both lists present and empty. A
                // null section does not trigger the combined empty title.
                if (foodList?.isEmpty() == true && thingsToDoList?.isEmpty() == true) {
                    fragmentBinding.i.visibility = View.GONE
                    val place = discoverFragment.viewModel.place.value
                    // Locality is used unless it is empty, so a whitespace-only name still wins.
                    // Otherwise this falls back to the country name, which may be null.
                    val name = place?.localityComponentModel?.name?.takeIf { it.isNotEmpty() } ?: place?.countryComponentModel?.name
                    fragmentBinding.s.text = getFormattedString(R.string.discover_food_and_things_to_do_empty_title, name)
                }
            }
        }
    }
}
