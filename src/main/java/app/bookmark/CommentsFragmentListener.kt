/*
 * Keeps the parent fragment's references to its comments and activities detail children current as
 * each child fragment attaches.
 */
package app.bookmark

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import com.brirevio.nomad.mobile.android.business.travel.bookmark.CommentsAndActivitiesFragment

class CommentsFragmentListener(val fragment: CommentsAndActivitiesFragment) : FragmentOnAttachListener {
    override fun onAttachFragment(fragmentManager: FragmentManager, child: Fragment) {
        // Each attached child is matched by type, and any other child leaves both references
        // untouched. A child that attaches again replaces the earlier reference.
        if (child is CommentsDetailFragment) fragment.commentsFragment = child
        if (child is ActivitiesDetailFragment) fragment.activitiesFragment = child
    }
} // End of class
