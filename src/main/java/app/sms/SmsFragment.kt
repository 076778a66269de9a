package app.sms

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.mainpage.attach.FragmentAttachListener
import app.phonenumber.select.SmsInboxFragment
import app.sms.plan.DorleTixFragment
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.FragmentSmsBinding
import kotlinx.coroutines.launch

/**
 * The SMS tab that MainPageFragment shows. It hosts two child pages: the inbox of the user's
 * numbers (SmsInboxFragment) and the numbers shop (DorleTixFragment). FragmentAttachListener
 * records each child in inboxFragment / mainFragment as it attaches. The children share this
 * fragment's SmsViewModel (they look it up with requireParentFragment()).
 */
class SmsFragment : BaseFragment<FragmentSmsBinding>() {

    var inboxFragment: SmsInboxFragment? = null
    var mainFragment: DorleTixFragment? = null

    private val viewModel: SmsViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered before the child manager restores its children, so restored pages are
        // recorded too.
        childFragmentManager.addFragmentOnAttachListener(FragmentAttachListener(this, 1))
    }

    override fun inflateContent(container: FrameLayout): FragmentSmsBinding {
        return FragmentSmsBinding.inflate(layoutInflater, container, true)
    }

    override fun onBackPressed() {
        handleExitPress()
    }

    override fun setupViews() {
        hideTopBanner()
        if (inboxFragment == null && mainFragment == null) {
            choosePage()
        }
    }

    override fun setupObservers() {
        // A link that asks for the inbox (DeepLinkRouter) names the page by class name.
        sessionViewModel().mutableMessage.observe(viewLifecycleOwner) { name ->
            if (name == SmsInboxFragment::class.java.name && sessionViewModel().isLoggedIn()) {
                sessionViewModel().mutableMessage.value = null
                showInbox()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The user may have signed in or out, or bought a number, while the tab was hidden.
        if (!hidden && view != null) {
            choosePage()
        }
    }

    /** The inbox when a signed-in user has a number, else the numbers shop. */
    private fun choosePage() {
        if (!sessionViewModel().isLoggedIn()) {
            showShop()
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val result = viewModel.getPhoneNumbersInternal(this)
            val numbers = (result as? Result.Success<*>)?.value as? List<*>
            if (numbers.isNullOrEmpty()) showShop() else showInbox()
        }
    }

    private fun showInbox() = showPage(inboxFragment ?: SmsInboxFragment().apply { arguments = Bundle() })

    private fun showShop() = showPage(mainFragment ?: DorleTixFragment().apply { arguments = Bundle() })

    private fun showPage(page: Fragment) {
        if (!isAdded || childFragmentManager.isStateSaved) return
        val transaction = childFragmentManager.beginTransaction()
        listOfNotNull(inboxFragment, mainFragment).filter { it !== page }.forEach { transaction.hide(it) }
        if (page.isAdded) transaction.show(page) else transaction.add(R.id.fl_sms_container, page)
        transaction.commit()
    }
}
