/*
 * Shows the screen that installs an eSIM profile directly and reports how it went. setupViews
 * hides the content, sets up the header and buttons, and starts the profile download with the
 * iccid and orderId from the navigation args. setupObservers then reacts to two LiveData values
 * from the view model. blink switches the waiting text. result either moves on to the success
 * screen or turns the screen into a failure page. The header back action and the success
 * navigation both pass the iccid on, so the next screen gets the same eSIM.
 */
package com.brirevio.nomad.mobile.android.business.esim.installation_instruction.direct

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment
import app.clicklisteners.getDrawable
import com.brirevio.nomad.mobile.android.databinding.FragmentDirectInstallBinding
import app.esim.directinstall.DirectInstallFragmentDirections
import app.esim.directinstall.DirectInstallFragmentArgs
import app.esim.directinstall.DirectInstallViewModel

class DirectInstallFragment : BaseFragment<FragmentDirectInstallBinding>() {
    private val viewModel: DirectInstallViewModel by viewModels()
    private val args: DirectInstallFragmentArgs by navArgs()

    override fun inflateContent(contentLayout: FrameLayout): ViewBinding {
        return FragmentDirectInstallBinding
            .inflate(layoutInflater, contentLayout, true)
    }

    override fun onBackPressed() {
        // No back handling on this screen.
    }

    override fun setupViews() {
        resetHeader()

        // The content stays hidden while the download runs. Only the false branch of result makes
        // it visible again, because a true result leaves this screen instead.
        setContentVisible(false)

        addTextAction(R.string.esim_direct_install_back) {
            // popBackStackTo returns false when eSimDetailFragment is not on the back stack. In
            // that case the eSim graph is opened with the iccid, and the stack is popped up to
            // mainPageFragment but not including it (the trailing false).
            if (!popBackStackTo(R.id.eSimDetailFragment, false)) {
                navigateSafely(
                    R.id.action_directInstallFragment_to_eSim_graph,
                    DirectInstallFragmentDirections.actionDirectInstallFragmentToESimGraph(
                        args.iccid
                    ).arguments,
                    popUpToId = R.id.mainPageFragment,
                    false
                )
            }
        }

        // These three clicks all do the same thing: they hand off to the activity's back handling.
        binding.confirmBtn.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.tvAddEsimManually.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.tvHelpCenter.setOnClickListener {
            activity?.onBackPressed()
        }

        // The download starts from setupViews and is given this fragment. Its outcome arrives
        // later through result, which setupObservers watches.
        viewModel.downloadProfile(args.iccid, args.orderId, this)
    }

    override fun setupObservers() = with(viewModel) {
        // Every emission sets the installing title. A true value shows the wait prompt and a false
        // value shows the thanks prompt. A null value leaves the previous prompt text in place.
        blink.observe(viewLifecycleOwner) {
            binding.tvTitle.text = getString(R.string.esim_direct_installing_title)

            if (it == true) {
                binding.tvPrompt.text = getString(R.string.esim_direct_installing_content_wait)
            } else if (it == false) {
                binding.tvPrompt.text = getString(R.string.esim_direct_installing_content_thanks)
            }
        }

        observeLoading(this)

        result.observe(viewLifecycleOwner) {
            // The value is compared to true and false explicitly because it is a nullable Boolean,
            // so null matches neither branch. On success the popUpTo is inclusive (true), which
            // removes addESimNowChooseFragment and everything above it from the stack.
            if (it == true) {
                navigateSafely(
                    R.id.action_directInstallFragment_to_directInstallSuccessFragment,
                    DirectInstallFragmentDirections.actionDirectInstallFragmentToDirectInstallSuccessFragment(
                        args.iccid
                    ).setProvider(args.provider).arguments,
                    R.id.addESimNowChooseFragment,
                    true
                )
            } else if (it == false) {
                // The manual-add and help-center links become visible only in this failure branch.
                setContentVisible(true)

                binding.ivLogo.setImageDrawable(getDrawable(R.drawable.ic_esim_install_fail))
                binding.tvTitle.text = getString(R.string.esim_direct_install_fail_title)
                binding.tvPrompt.text = getString(R.string.esim_direct_install_fail_prompt)
                binding.tvAddEsimManually.visibility = View.VISIBLE
                binding.tvHelpCenter.visibility = View.VISIBLE
            }
        }
    }
}
