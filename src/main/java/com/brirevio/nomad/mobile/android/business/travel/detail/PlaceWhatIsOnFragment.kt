/*
 * Lists a place's "what is on" entries in a vertical list, taken from the place already cached in
 * the view model shared across the travel graph rather than from a new load. setupViews sets the
 * header and builds the adapter, whose item clicks open the detail screen. It then passes the
 * cached entries to refreshWhatIsOn once the fragment is started. The adapter is dropped in
 * onDestroyView along with the view.
 */
package com.brirevio.nomad.mobile.android.business.travel.detail

import adapters.WhatsOnAdapter
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import app.clicklisteners.launchWhenStarted
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.FragmentPlaceWhatIsOnBinding
import app.ui.components.SpacingItemDecoration
import app.nav.args.PlaceWhatIsOnFragmentArgs
import app.nav.args.ActionPlaceWhatIsOnFragmentToWhatIsOnDetailFragment
import app.nav.args.refreshWhatIsOn
import app.util.AppContextHolder
import app.travel.PlaceDetailViewModel

class PlaceWhatIsOnFragment : BaseFragment<FragmentPlaceWhatIsOnBinding>() {

    private val viewModel: PlaceDetailViewModel by navGraphViewModels(R.id.travel_graph)

    private val navArgs by navArgs<PlaceWhatIsOnFragmentArgs>()

    var whatIsOnAdapter: WhatsOnAdapter? = null

    override fun inflateContent(layout: FrameLayout): ViewBinding {
        return FragmentPlaceWhatIsOnBinding.inflate(layoutInflater, layout, false).also {
            layout.addView(it.root)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        whatIsOnAdapter = null
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.travel_place_detail_tab_what_is_on)

        whatIsOnAdapter = WhatsOnAdapter(1).apply {
            // The clicked item is passed as the argument of the navigation action to the detail
            // fragment.
            onItemClick = {
                navigate(ActionPlaceWhatIsOnFragmentToWhatIsOnDetailFragment(it))
            }
        }.also {
            it.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        }
        binding.rvWhatIsOn.adapter = whatIsOnAdapter
        binding.rvWhatIsOn.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Spacing uses the L dimension read from the application context held by AppContextHolder,
        // not from this fragment's context.
        binding.rvWhatIsOn.addItemDecoration(SpacingItemDecoration(itemSpacing = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L)))

        // This is null if the place is not cached or has no whatsOn, and refreshWhatIsOn then
        // leaves the list empty.
        val whatsOn = viewModel.getCachedPlace(navArgs.placeId)?.place?.whatsOn
        // The cached list is read now but handed over only once the fragment is started, with this
        // fragment passed along as the receiver.
        launchWhenStarted { refreshWhatIsOn(this@PlaceWhatIsOnFragment, whatsOn) }
    }
}
