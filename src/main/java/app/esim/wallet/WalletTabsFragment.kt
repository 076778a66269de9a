/*
 * Hosts the current-plans and past-plans tabs under a switch button, showing one child fragment at
 * a time in the container view. onAttach registers a listener that writes attached child fragments
 * into plansFragment and pastFragment, and showTab reuses those references, creating a tab only
 * when its field is null. The chosen tab index is kept in the view model and read again on the
 * next setupViews.
 */
package app.esim.wallet

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.clicklisteners.BaseFragment
import app.ui.binding.SwitchButtonBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.ui.SwitchButton
import app.global.AppState

class WalletTabsFragment : BaseFragment<SwitchButtonBinding>() {
    companion object {
        const val DEFAULT_ID = 0
    }
    public override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered here, before any child fragment can attach, so attached tab fragments are
        // recorded in the fields below.
        childFragmentManager.addFragmentOnAttachListener(FragmentAttachListener(this))
    }

    /**
     * Owned by this fragment; PastPlansFragment obtains the same instance through its parent.
     */
    private val viewModel: OrderManageViewModel by viewModels()

    var plansFragment: Fragment? = null
    var pastFragment: Fragment? = null

    /**
     * Both the switch button and the fragment container must exist in the layout, else a
     * NullPointerException naming the missing ID is thrown; the container is checked but only the
     * switch button goes into the binding.
     */
    override fun inflateContent(layout: FrameLayout): ViewBinding {
        val contentView = layoutInflater.inflate(R.layout.fragment_esim, layout, false)
        layout.addView(contentView)
        val id = R.id.btn_switch
        val switchButton = ViewBindings.findChildViewById<SwitchButton>(contentView, id)
        if (switchButton == null) {
            val missingId = contentView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        } else {
            val id1 = R.id.container_fragment
            val containerView = ViewBindings.findChildViewById<FrameLayout>(contentView, id1)
            if (containerView == null) {
                val missingId = contentView.resources.getResourceName(id1)
                throw NullPointerException("Missing required view with ID: $missingId")
            } else {
                val rootView = contentView as ConstraintLayout
                return SwitchButtonBinding(rootView, switchButton)
            }
        }
    }

    override fun onBackPressed() {
        handleExitPress()
    }

    override fun setupViews() {
        resetHeader()
        setHeaderTextRes(R.string.main_page_short_title_manage)
        // A pending AppState request forces tab 1 once and is then cleared; otherwise the last
        // saved index is used, defaulting to 1.
        val pageIndex = if (AppState.openCurrentPlansTab) {
            AppState.openCurrentPlansTab = false
            1
        } else {
            viewModel.pageIndex ?: 1
        }

        binding.switchButton.apply {
            onStartSelected = { _ ->
                viewModel.pageIndex = 1
                showTab(1)
            }
            onEndSelected = { _ ->
                viewModel.pageIndex = 2
                showTab(2)
            }
        }
        binding.switchButton.setPosition(pageIndex, false)
    }

    private fun showTab(index: Int) {
        childFragmentManager.beginTransaction().apply {
            // Index 1 is current plans and 2 is past plans; the other tab is hidden rather than
            // removed, and a tab is added only the first time, so each fragment keeps its state
            // between switches.
            when (index) {
                1 -> {
                    pastFragment?.let { hide(it) }
                    if (plansFragment == null) {
                        plansFragment = CurrentPlansFragment().apply { arguments = Bundle() }
                        add(R.id.container_fragment, plansFragment!!)
                    } else {
                        show(plansFragment!!)
                    }
                }

                2 -> {
                    plansFragment?.let { hide(it) }
                    if (pastFragment == null) {
                        pastFragment = PastPlansFragment().apply { arguments = Bundle() }
                        add(R.id.container_fragment, pastFragment!!)
                    } else {
                        show(pastFragment!!)
                    }
                }

            }
            commit()
        }
    }
}
