/*
 * One object implements several callback interfaces on behalf of an owner passed at construction.
 * Each override casts owner to the type its callback belongs to. Where one interface serves two
 * screens, the opcode chooses the owner type. The refresh and load-more callbacks launch
 * coroutines from the owner's view model: these reload eSIM data or fetch the next page of
 * user-say or bookmark results, using the view model's stored last evaluated key as the paging
 * cursor. The capture resolver either turns the torch on or posts option clearing to the control's
 * executor, and returns a string naming the path it took. The remaining overrides hand owner to
 * static helpers.
 */
package app.dispatch

import com.braintreepayments.api.BraintreeException
import com.braintreepayments.api.DropInActivity
import com.brirevio.nomad.mobile.android.business.esim.detail.ESimDetailFragment
import com.brirevio.nomad.mobile.android.business.profile.settings.esim_select.ESimSelectFragment
import com.brirevio.nomad.mobile.android.business.travel.bookmark.BookmarksDetailFragment
import com.brirevio.nomad.mobile.android.business.travel.detail.UserSayDetailFragment
import com.brirevio.nomad.mobile.android.domain.model.QuickLinkModel
import com.brirevio.nomad.mobile.shared.remote.dto.BookmarksFilter
import com.brirevio.nomad.mobile.shared.remote.dto.LastBookmarksPageEvaluatedKey
import com.brirevio.nomad.mobile.shared.remote.dto.LastUserSayEvaluatedKey
import com.paypal.pyplcheckout.data.api.interfaces.VmLogoutListener
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalSnappingRecyclerView
import com.paypal.pyplcheckout.ui.feature.userprofile.view.customviews.PayPalLogoutView
import com.paypal.pyplcheckout.ui.utils.DialogMaker
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.twilio.conversations.CancellationToken
import com.twilio.conversations.MessageImpl
import app.bookmark.GetBookmarksCoroutine
import app.travel.GetUserSayContinuation
import app.esim.ui.CurESimRefresher
import app.esim.select.GroupedESimsCoroutine
import coroutines.Builders
import coroutines.Job
import futures.FutureAdapter
import interop.CaptureOptionsControl
import persistence.CleanupTask
import refresh.LoadMoreListener
import refresh.RefreshListener
import refreshapi.RefreshHandle
import sync.Guard

/** Adapts several unrelated callback interfaces; [opcode] selects the behaviour where they are shared. */
class CallbackAdapter(@JvmField val owner: Any?, @JvmField val opcode: Int) :
    FutureAdapter.Resolver,
    com.braintreepayments.api.w_2,
    Guard.Section,
    RefreshListener,
    LoadMoreListener,
    DialogMaker.PositiveClickListener,
    VmLogoutListener,
    CancellationToken {
    /**
     * A non-null error goes to activity.v. When the error is null, the activity is not called at
     * all.
     */
    fun onResult(error: Exception?) {
        val activity = owner as DropInActivity
        val position = DropInActivity.g
        if (error != null) {
            activity.v(error)
        } else {
            activity.javaClass
        }
    }

    override fun onRefresh(refreshLayout: SmartRefreshLayout) {
        // Any opcode other than 7 takes the first branch, so the owner must then be an
        // ESimSelectFragment.
        if (opcode != 7) { // 7: ESimDetailFragment
            val it = owner as ESimSelectFragment
            val position = ESimSelectFragment.DEFAULT_INDEX
            // The cached list is set to null before the coroutine is launched, so the field is
            // already empty when GroupedESimsCoroutine starts with its true flag.
            it.viewModel.cachedEsims = null
            val viewModel = it.viewModel
            Builders.launch(androidx.activity.s_2.r(viewModel), null, null, GroupedESimsCoroutine(true, viewModel, null), 3)
        } else {
            val it = owner as ESimDetailFragment
            val position = ESimDetailFragment.DEFAULT_INDEX
            val viewModel = it.viewModel
            // The iccid comes from the fragment's navigation args and is passed with the view
            // model to CurESimRefresher.
            val iccid: String = it.args.iccid
            Builders.launch(androidx.activity.s_2.r(viewModel), null, null, CurESimRefresher(viewModel, iccid, null), 3)
        }
    }

    override fun onCaptureCompleted(result: FutureAdapter.Completer): String {
        if (opcode != 0) { // 0: torch request
            val it = owner as CaptureOptionsControl
            it.javaClass
            // The clearing work is not done here. An EventRunnable with opcode 3 is queued on the
            // control's executor, and it later calls clearOptions(result) on that executor's
            // thread.
            val eventRunnable = EventRunnable(3, it, result)
            it.executor.execute(eventRunnable)
            return "clearCaptureRequestOptions"
        } else {
            (owner as CameraControl.TorchTask).control.torchControl.enableTorch(result, true)
            return "TorchOn"
        }
    }

    /**
     * The only work is the event store cleanup. The result is null because this section produces
     * no value.
     */
    override fun execute(): Any? {
        val it = owner as CleanupTask
        it.eventStore.cleanUp()
        return null
    }

    override fun c(
        result: com.braintreepayments.api.v_2?,
        exception: BraintreeException?,
    ) {
        // The result and the exception are both passed through unchanged, with owner cast to v2_2.
        // Either may be null.
        com.braintreepayments.api.v2_2.a(owner as com.braintreepayments.api.v2_2, result, exception)
    }

    /**
     * Cancellation is forwarded with owner cast to Job, so this adapter must be built with a Job
     * owner.
     */
    override fun cancel() {
        MessageImpl.b(owner as Job)
    }

    override fun onPositiveClick(maker: DialogMaker) {
        PayPalSnappingRecyclerView.m(owner as PayPalSnappingRecyclerView, maker)
    }

    override fun onTaskCompleted() {
        PayPalLogoutView.a(owner as PayPalLogoutView)
    }

    override fun dispatchEvent(layout: RefreshHandle) {
        // Opcode 9 selects the bookmarks page. Any other opcode assumes a UserSayDetailFragment
        // owner.
        if (opcode != 9) {
            val fragment = owner as UserSayDetailFragment
            val position = UserSayDetailFragment.DEFAULT_INDEX
            val viewModel = fragment.viewModel
            val type: String = fragment.args.type
            val placeId: String = fragment.args.placeId
            // The stored key is passed to the coroutine together with type and placeId. It may be
            // null, and null is passed as it is.
            val key: LastUserSayEvaluatedKey? = viewModel.lastEvaluatedKey
            Builders.launch(androidx.activity.s_2.r(viewModel), null, null, GetUserSayContinuation(viewModel, type, placeId, key, null), 3)
        } else {
            val fragment = owner as BookmarksDetailFragment
            val position = BookmarksDetailFragment.DEFAULT_POSITION
            val viewModel = fragment.viewModel
            val type: String = fragment.args.type
            val model: QuickLinkModel? = fragment.args.quickLink
            // If the fragment was opened without a quick link, userSayId is null and is passed as
            // null.
            val userSayId = model?.key
            // fragment.viewModel is the same object held in viewModel, so the filters and the key
            // come from one view model.
            val filters: List<BookmarksFilter> = fragment.viewModel.filters
            val lastEvaluatedKey: LastBookmarksPageEvaluatedKey? = viewModel.lastEvaluatedKey
            Builders.launch(androidx.activity.s_2.r(viewModel), null, null, GetBookmarksCoroutine(viewModel, type, lastEvaluatedKey, userSayId, filters, null), 3)
        }
    }
}
