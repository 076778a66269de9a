/*
 * Shows the user-say entries for one place and lets the user vote on them, using the
 * PlaceDetailViewModel shared across the travel graph. setupViews wires pull-to-refresh, the
 * optional add button and the vote callback, then starts the first getUserSay load. setupObservers
 * handles two results: a userSay result ends the loading and refresh indicators and passes the
 * entry list on, and a voteResult success reloads the list. A vote therefore goes voteUserSay,
 * then voteResult, then getUserSay, then userSay. The adapter is held only from setupViews until
 * onDestroyView.
 */
package com.brirevio.nomad.mobile.android.business.travel.detail

import androidx.core.os.bundleOf
import android.view.View
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.handleResult
import app.clicklisteners.launchWhenStarted
import app.nav.args.refreshPlaceUserSayItemModels
import app.nav.args.UserSayDetailFragmentArgs
import app.travel.PlaceDetailViewModel
import com.brirevio.nomad.mobile.android.databinding.FragmentUserSayDetailBinding
import adapters.UserSayAdapter
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.GetUserSayRspModel

class UserSayDetailFragment :
    BaseFragment<FragmentUserSayDetailBinding>() {

    /**
     * Scoped to the travel_graph navigation graph, so every fragment in that graph gets the same
     * instance and its userSay and voteResult LiveData, whose latest value is handed to a new
     * observer at once.
     */
    private val viewModel: PlaceDetailViewModel by navGraphViewModels(R.id.travel_graph)

    val args by navArgs<UserSayDetailFragmentArgs>()

    var adapter: UserSayAdapter? = null

    override fun inflateContent(parent: FrameLayout): ViewBinding {
        // Inflated with attachToRoot false and then added by hand, so the binding wraps this
        // layout's root inside the base fragment's container.
        val view: View = layoutInflater.inflate(R.layout.fragment_user_say_detail, parent, false)
        parent.addView(view)
        return FragmentUserSayDetailBinding.bind(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter when the view goes, since its vote lambda captures this fragment and
        // its args.
        adapter = null
    }

    override fun setupObservers() {
        viewModel.run {
            userSay.observe(viewLifecycleOwner, { result ->
                hideLoadingIndicator()
                hideLoading()
                result.handleResult(onSuccess = {
                    binding.refreshLayout.finishRefresh()
                    val list = ((result as? Result.Success<*>)?.value as? GetUserSayRspModel)?.lists.orEmpty()
                    launchWhenStarted { refreshPlaceUserSayItemModels(list) }
                }, onFailure = {
                    binding.refreshLayout.finishRefresh()
                })
            })

            voteResult.observe(
                viewLifecycleOwner,
                { result ->
                    hideLoading()
                    // A successful vote refetches the whole list instead of patching one item, so
                    // the selected states and counts come from the server.
                    result.handleResult(onSuccess = {
                        viewModel.getUserSay(args.type, args.placeId)
                    }, onFailure = ErrorResultHandler(this@UserSayDetailFragment))
                }
            )
        }
    }

    override fun setupViews() {
        setHeaderText(args.typeName)

        binding.run {
            // Without canCreation the add button keeps the visibility set in the layout.
            if (args.canCreation) {
                cbAdd.visibility = View.VISIBLE
                cbAdd.setOnClickListener { openCreateUserSayScreen() }
            }
            // Load-more is off, so pull-to-refresh is the only way to refetch, and it always
            // reloads the full list.
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setOnRefreshListener {
                viewModel.getUserSay(args.type, args.placeId)
            }
            recyclerview.layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.VERTICAL
            }
            adapter = UserSayAdapter().apply {
                // PREVENT keeps the RecyclerView from restoring saved scroll state into this
                // adapter.
                stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
            }
            adapter?.onVoteClick = { item ->
                if (!sessionViewModel().isLoggedIn()) {
                    checkAndRefresh()
                } else {
                    item.id?.let {
                        showLoading()
                        viewModel.voteUserSay(
                            type = args.type,
                            placeId = args.placeId,
                            userSayId = it,
                            addLike = item.selected != true
                        )
                    }
                }
            }
            recyclerview.adapter = adapter
        }

        showLoadingIndicator(false)
        // Starts the first load, and the userSay observer handles the result.
        viewModel.getUserSay(args.type, args.placeId)
    }

    private fun openCreateUserSayScreen() {
        // The create screen of this version is the user-say add page of the travel graph.
        navigateSafely(
            R.id.userSayAddFragment,
            bundleOf("placeId" to args.placeId, "type" to args.type, "isComment" to false)
        )
    }
}
