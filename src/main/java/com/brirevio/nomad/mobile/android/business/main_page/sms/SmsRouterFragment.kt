package com.brirevio.nomad.mobile.android.business.main_page.sms

import android.os.Bundle
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import app.navargs.SmsRouterArgs
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.FragmentRouterBinding

class SmsRouterFragment : BaseFragment<FragmentRouterBinding>() {

    /**
     * Read lazily from the fragment arguments, so the first access in onCreate fails if the
     * required args were never supplied.
     */
    private val navArgs: SmsRouterArgs by navArgs()

    override fun inflateContent(container: FrameLayout): ViewBinding =
        FragmentRouterBinding.inflate(layoutInflater, container, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The target action comes from the args, and the same args are passed on unchanged.
        // popUpToId is this router's own id.
        navigateSafely(
            destinationId = navArgs.actionId(),
            args = navArgs.toBundle(),
            popUpToId = R.id.smsRouterFragment
        )
        super.onCreate(savedInstanceState)
    }
}
