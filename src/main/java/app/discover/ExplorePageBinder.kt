/*
 * Draws an explore-page result into DiscoverFragment's binding when invoked, and only a Success
 * holding a GetExplorePageRspModel changes anything. It shows the scroll view and wires the
 * call-card banner and the speak-to-us button. It then turns each of the four item lists into
 * ExplorePageItem arrays and hands them to the restore adapter functions through the fragment's
 * launchWhenStarted. A section is hidden, or an empty hint is shown instead, when its list is null
 * or empty. Food and things-to-do also append a type-1 landing item, but only when the view
 * model's landingItemEnabled is set.
 */
package app.discover

import android.view.View
import app.clicklisteners.Result
import app.clicklisteners.getFormattedString
import app.clicklisteners.launchWhenStarted
import app.auth4.DeepLinkNavigator
import app.discover.DiscoverFragment.Companion.trackExploreClick
import com.brirevio.nomad.mobile.android.business.travel.CallCardDetailFragment
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.GetExplorePageRspModel
import explore.ExplorePageItem

class ExplorePageBinder(
    private val result: Result<Any?>,
    private val discoverFragment: DiscoverFragment
) : () -> Unit {
    override fun invoke() {
        (result as? Result.Success<*>)?.value?.let { data ->
            (data as? GetExplorePageRspModel)?.let { explorePageResponse ->
                val fragmentBinding = discoverFragment.binding
                fragmentBinding.nsvDiscover.visibility = View.VISIBLE
                fragmentBinding.clError.visibility = View.GONE
                // The country name comes from the view model's current place and may be null. A
                // null name disables the banner and is passed unchanged into the speak-to-us text.
                val countryName = discoverFragment.viewModel.place.value?.getCountryComponentModel()?.name
                explorePageResponse.chatGroupLink?.let { chatGroupLink ->
                    if (chatGroupLink.isNotBlank() && !countryName.isNullOrBlank()) {
                        // These are the arguments handed to the call-card detail screen through
                        // the travel deep link.
                        val mapOf = mapOf(
                            "chatGroupLink" to explorePageResponse.chatGroupLink,
                            "countryName" to countryName
                        )
                        fragmentBinding.clBanner.setOnClickListener {
                            discoverFragment.trackExploreClick("Explore Call Card")
                            DeepLinkNavigator.navigateToDeepLink(discoverFragment, "travel", CallCardDetailFragment::class.java, mapOf)
                        }
                    }
                }
                explorePageResponse.speakLink?.let { speakLink ->
                    if (speakLink.isNotBlank()) {
                        // The speak section is only ever made visible here, so a null or blank
                        // link leaves its visibility as it was.
                        fragmentBinding.llSpeakToLocalTeam.visibility = View.VISIBLE
                        fragmentBinding.tvSpeakToUsTitle.text = getFormattedString(R.string.discover_speak_to_us_content, countryName)
                        fragmentBinding.btnLinkSpeakToUs.setOnClickListener {
                            discoverFragment.trackExploreClick("Speak To Us")
                            discoverFragment.openWebPage(speakLink)
                        }
                    }
                }
                // Item type 0 is a regular entry, 1 is the trailing landing item
                val toursList = explorePageResponse.tours?.items
                // Tours never get a landing item, and a null or empty list hides the whole tours
                // block.
                if (!toursList.isNullOrEmpty()) {
                    val modelArray = ArrayList<ExplorePageItem>()
                    toursList.forEach { modelArray.add(ExplorePageItem(0, it)) }
                    // The adapter restore is deferred through launchWhenStarted rather than run
                    // directly inside invoke.
                    discoverFragment.launchWhenStarted { restoreTourAdapterState(discoverFragment, modelArray) }
                } else fragmentBinding.llTours.visibility = View.GONE
                val foodList = explorePageResponse.food?.items
                if (!foodList.isNullOrEmpty()) {
                    val modelArray = ArrayList<ExplorePageItem>()
                    foodList.forEach { modelArray.add(ExplorePageItem(0, it)) }
                    val foodLandingItem = explorePageResponse.food?.landingItem
                    // For example, three food items with landingItemEnabled true and a non-null
                    // landing item give four entries, the last of type 1; with the flag false they
                    // give three.
                    if (discoverFragment.viewModel.landingItemEnabled && foodLandingItem != null) modelArray.add(ExplorePageItem(1, foodLandingItem))
                    discoverFragment.launchWhenStarted { restoreFoodAdapterState(discoverFragment, modelArray) }
                } else {
                    // An empty food list keeps the section but swaps the list for a hint that
                    // opens the recommend-business link.
                    fragmentBinding.rvFood.visibility = View.GONE
                    fragmentBinding.llFoodEmptyHint.visibility = View.VISIBLE
                    fragmentBinding.llFoodEmptyHint.setOnClickListener { openRecommendBusiness(explorePageResponse) }
                }
                val thingsToDoList = explorePageResponse.thingsToDo?.items
                if (!thingsToDoList.isNullOrEmpty()) {
                    val modelArray = ArrayList<ExplorePageItem>()
                    thingsToDoList.forEach { modelArray.add(ExplorePageItem(0, it)) }
                    val thingsToDoLandingItem = explorePageResponse.thingsToDo?.landingItem
                    if (discoverFragment.viewModel.landingItemEnabled && thingsToDoLandingItem != null) modelArray.add(ExplorePageItem(1, thingsToDoLandingItem))
                    discoverFragment.launchWhenStarted { restoreThingsToDoAdapterState(discoverFragment, modelArray) }
                } else {
                    fragmentBinding.rvThingsToDo.visibility = View.GONE
                    fragmentBinding.llThingsToDoEmptyHint.visibility = View.VISIBLE
                    fragmentBinding.llThingsToDoEmptyHint.setOnClickListener { openRecommendBusiness(explorePageResponse) }
                }
                val guideList = explorePageResponse.destinationGuide?.items
                if (!guideList.isNullOrEmpty()) {
                    val modelArray = ArrayList<ExplorePageItem>()
                    guideList.forEach { modelArray.add(ExplorePageItem(0, it)) }
                    discoverFragment.launchWhenStarted { restoreDestinationGuideAdapterState(discoverFragment, modelArray) }
                } else fragmentBinding.llDestinationGuide.visibility = View.GONE
                // This runs only when both lists are non-null and empty. A null list makes its
                // comparison false, so the merged title is skipped even though both sections
                // already show hints.
                if (foodList?.isEmpty() == true && thingsToDoList?.isEmpty() == true) {
                    fragmentBinding.llThingsToDo.visibility = View.GONE
                    val place = discoverFragment.viewModel.place.value
                    // A non-empty locality name is preferred, with the country name as the
                    // fallback, and either may be null. A name made only of spaces still counts as
                    // non-empty here.
                    val name = place?.getLocalityComponentModel()?.name?.takeIf { it.isNotEmpty() } ?: place?.getCountryComponentModel()?.name
                    // The merged empty title goes into tvFood, while the things-to-do block is
                    // hidden.
                    fragmentBinding.tvFood.text = getFormattedString(R.string.discover_food_and_things_to_do_empty_title, name)
                }
            }
        }
    }

    // A null or blank link is ignored, and the click is tracked only when a page opens.
    private fun openRecommendBusiness(model: GetExplorePageRspModel) {
        if (!model.recommendBusinessLink.isNullOrBlank()) {
            discoverFragment.trackExploreClick("Business Recommend")
            discoverFragment.openWebPage(model.recommendBusinessLink)
        }
    }
}
