/*
 * Finishes one page load of comments: it sets the list's paging state from the page key, then
 * refreshes the comments once the fragment is started.
 */
package com.brirevio.nomad.mobile.android.business.travel.detail

import app.clicklisteners.Result
import app.clicklisteners.launchWhenStarted
import app.nav.args.refreshComments
import com.brirevio.nomad.mobile.android.domain.model.GetCommentsRspModel

internal class PlaceCommentsResultHandler(
    private val fragment: PlaceCommentsFragment,
    private val result: Result<*>
) : () -> Unit {
    override fun invoke() {
        // A failure or an unexpected value type leaves model null. That also ends paging and hands
        // refreshComments a null list.
        val model = (result as? Result.Success<*>)?.value as? GetCommentsRspModel
        // A null page key after the response means the last page was loaded: paging stops there.
        if (model?.lastEvaluatedKey == null) {
            fragment.binding.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            fragment.binding.refreshLayout.finishLoadMore(true)
        }
        fragment.launchWhenStarted { refreshComments(fragment, model?.comments) }
    }
}
