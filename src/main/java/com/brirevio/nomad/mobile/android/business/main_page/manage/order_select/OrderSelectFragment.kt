/*
 * Shows an order-picking dialog each time the orders value changes, after the view model has been
 * asked to load. A value counts as a candidate list only when it is a Success state whose data is
 * a List; any other value opens the dialog with no candidates. The selection, copy and close
 * callbacks each get this fragment. The confirm callback also gets the same dialog view that is
 * shown.
 */
package com.brirevio.nomad.mobile.android.business.main_page.manage.order_select

import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import cj.BaseFragment
import cj.ContextStrings
import cj.UiState
import com.brirevio.nomad.mobile.android.R
import wn.FragmentRouterBinding
import xl.OrderSelectDialog
import zj.OrderSelectViewModel

class OrderSelectFragment : BaseFragment<FragmentRouterBinding>() {

    private val viewModel by viewModels<OrderSelectViewModel>()

    override fun createBinding(container: FrameLayout) =
        FragmentRouterBinding.inflate(layoutInflater, container)

    override fun observeData() {
        // Each emission builds and shows a new dialog, so repeated or re-delivered values open the
        // dialog again.
        viewModel.orders.observe(viewLifecycleOwner) { value ->
            val initialOrderIndex = INITIAL_INDEX

            // The loading indicator is hidden for every state, including failure, because the
            // dialog is always shown next.
            hideLoading()
            // Any state other than a successful list shows the dialog without candidates
            val candidates = (value as? UiState.Success<*>)?.data as? List<*>

            val callback =
                OrderSelectCallback(this)

            val copyCallback =
                CopyCallback(this)

            val closeCallback =
                CloseCallback(this)

            val copyHint =
                ContextStrings.get(R.string.profile_contact_us_select_order_copy_hint)
            val copyLabel =
                "COPY"
            // Copy is always enabled here, so the label and hint passed below are always shown.
            val view = OrderSelectDialog(requireContext()).apply {
                show(
                    candidates,
                    onItemSelected = callback,
                    onCopy = copyCallback,
                    onClose = closeCallback,
                    copyLabel = copyLabel,
                    showCopy = true,
                    copyHint = copyHint
                )
            }

            // The confirm callback receives the same view instance that is shown inside the
            // dialog.
            showDialog(
                titleString = ContextStrings.get(R.string.profile_contact_us_prepare_order),
                innerView = view,
                confirmCallback = ConfirmCallback(view, this)
            )

            // The content is shown only after the dialog has been requested, in every branch.
            showContent()
        }
    }

    override fun setupView() {
        setTitle(R.string.profile_contact_us_prepare_order)
        showBackButton()
        // Home is disabled here while the back button stays visible.
        setHomeEnabled(false)

        viewModel.load(true)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
