package com.brirevio.nomad.mobile.android.business.travel.bookmark

import android.content.Context
import android.widget.FrameLayout
import app.bookmark.ActivitiesDetailFragment
import app.bookmark.CommentsDetailFragment
import app.bookmark.CommentsFragmentListener
import app.clicklisteners.BaseFragment
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.FragmentCommentsAndActivitiesBinding
import com.brirevio.nomad.mobile.android.ui.SwitchButton

/**
 * Bookmarks > My comments: the user's comments and activities on places, one child each, switched
 * by the button above them. Both children share this page's CommentsAndActivitiesViewModel.
 */
class CommentsAndActivitiesFragment : BaseFragment<FragmentCommentsAndActivitiesBinding>() {

    var commentsFragment: CommentsDetailFragment? = null
    var activitiesFragment: ActivitiesDetailFragment? = null

    // The child shown, kept while the page waits on the back stack (a row opened its place).
    private var position = SwitchButton.POSITION_USAGE

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered before the child manager restores its children, so restored ones are
        // recorded too.
        childFragmentManager.addFragmentOnAttachListener(CommentsFragmentListener(this))
    }

    override fun inflateContent(container: FrameLayout): FragmentCommentsAndActivitiesBinding {
        return FragmentCommentsAndActivitiesBinding.inflate(layoutInflater, container, true)
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.travel_bookmarks_my_comments)
        binding.btnSwitch.onStartSelected = { showTab(SwitchButton.POSITION_USAGE) }
        binding.btnSwitch.onEndSelected = { showTab(SwitchButton.POSITION_RECHARGE) }
        binding.btnSwitch.setPosition(position, false)
    }

    /**
     * Hides the other child and adds this one on first use; the hidden one keeps its list.
     */
    private fun showTab(index: Int) {
        position = index
        childFragmentManager.beginTransaction().apply {
            if (index == SwitchButton.POSITION_USAGE) {
                activitiesFragment?.let { hide(it) }
                val comments = commentsFragment
                if (comments == null) {
                    add(R.id.container_fragment, CommentsDetailFragment().also { commentsFragment = it })
                } else {
                    show(comments)
                }
            } else {
                commentsFragment?.let { hide(it) }
                val activities = activitiesFragment
                if (activities == null) {
                    add(R.id.container_fragment, ActivitiesDetailFragment().also { activitiesFragment = it })
                } else {
                    show(activities)
                }
            }
            commit()
        }
    }
}
