/*
 * Shows a loading indicator for half a second once the fragment is started, then forwards to the
 * destination id stored under "recreateActionId". It hands on the same arguments, along with its
 * own destination id and true.
 */
package com.brirevio.nomad.mobile.android.base

import android.os.Bundle
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment
import app.clicklisteners.launchWhenStarted
import app.ui.binding.SimpleLayoutBinding
import kotlinx.coroutines.delay

class RecreateAssistantFragment : BaseFragment<SimpleLayoutBinding>() {
    override fun inflateContent(layout: FrameLayout): ViewBinding {
        return SimpleLayoutBinding.inflate(layoutInflater, layout, true)
    }

    override fun setupViews() {
        hideTopBanner()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The block is registered before super.onCreate runs. Without arguments the loading
        // indicator just hides and nothing navigates.
        launchWhenStarted {
            showLoading()
            delay(500)
            hideLoading()
            arguments?.let {
                navigateSafely(
                    it.getInt("recreateActionId"),
                    arguments,
                    R.id.recreateAssistantFragment,
                    true
                )
            }
        }

        super.onCreate(savedInstanceState)
    }
}
