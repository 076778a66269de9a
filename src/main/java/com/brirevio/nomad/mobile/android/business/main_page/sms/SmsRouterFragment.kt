package com.brirevio.nomad.mobile.android.business.main_page.sms

import android.os.Bundle
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import cj.BaseFragment
import com.brirevio.nomad.mobile.android.R
import dk.SmsRouterArgs
import wn.FragmentRouterBinding

class SmsRouterFragment : BaseFragment<FragmentRouterBinding>() {

    /**
     * Read lazily from the fragment arguments, so the first access in onCreate fails if the
     * required args were never supplied.
     */
    private val navArgs: SmsRouterArgs by navArgs()

    override fun inflateBinding(layout: FrameLayout): ViewBinding =
        FragmentRouterBinding.inflate(layoutInflater, layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The target action comes from the args, and the same args are passed on unchanged.
        // destinationId is this router's own id.
        navigate(
            actionId = navArgs.actionId(),
            destinationId = R.id.smsRouterFragment,
            bundle = navArgs.toBundle()
        )
        super.onCreate(savedInstanceState)
    }
}
