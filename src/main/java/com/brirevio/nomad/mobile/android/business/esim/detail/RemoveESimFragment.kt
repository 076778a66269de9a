/*
 * Builds the eSIM removal screen by inflating its layout into the base fragment's content frame
 * and setting the header. It then fills three step texts and picks a GIF, choosing between two
 * sets based on whether DeviceUtil reports a Samsung device.
 */
package com.brirevio.nomad.mobile.android.business.esim.detail

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.databinding.RemoveEsimBinding
import app.util.DeviceUtil

class RemoveESimFragment: BaseFragment<RemoveEsimBinding>() {

    override fun inflateContent(parent: FrameLayout): ViewBinding {
        // Passing true attaches the inflated layout to parent right away, so the caller must not
        // add it to parent a second time.
        return RemoveEsimBinding.inflate(layoutInflater, parent, true)
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.esim_remove_title)

        // Samsung devices get their own removal steps and animation
        if (DeviceUtil.isSamsung) {
            binding.tvRemoveStep1.setText(getString(R.string.esim_remove_step_1_for_samsung))
            binding.tvRemoveStep2.setText(getString(R.string.esim_remove_step_2_for_samsung))
            binding.tvRemoveStep3.setText(getString(R.string.esim_remove_step_3_for_samsung))
            // Glide.with(this) ties the GIF load to this fragment's lifecycle, so the request
            // stops when the fragment does.
            Glide.with(this).asGif().load(R.drawable.remove_esim_samsung).into(binding.ivRemoveEsim)
        } else {
            binding.tvRemoveStep1.setText(getString(R.string.esim_remove_step_1))
            binding.tvRemoveStep2.setText(getString(R.string.esim_remove_step_2))
            binding.tvRemoveStep3.setText(getString(R.string.esim_remove_step_3))
            Glide.with(this).asGif().load(R.drawable.remove_esim_common).into(binding.ivRemoveEsim)
        }
    }
}
