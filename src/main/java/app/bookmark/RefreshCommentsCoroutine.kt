/*
 * Replaces the comments adapter's list with the given comments, or empties it when they are null,
 * then notifies the adapter. After suspending for one millisecond, it sets the adapter's state
 * restoration policy to ALLOW, so the policy changes only after the data-change notification.
 */
package app.bookmark

import androidx.recyclerview.widget.RecyclerView

import com.brirevio.nomad.mobile.android.domain.model.BookmarksCommentModel

import kotlinx.coroutines.delay

class RefreshCommentsCoroutine(
    private val fragment: CommentsDetailFragment,
    private val comments: List<BookmarksCommentModel>?
) {
    suspend fun run() {
        fragment.commentsAdapter?.let {
            it.comments.clear()
            comments?.let { comments ->
                it.comments.addAll(comments)
            }
            it.notifyDataSetChanged()
        }
        delay(1)

        fragment.commentsAdapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.ALLOW
    }
}
