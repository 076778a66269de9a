package com.brirevio.nomad.mobile.android.business.offline

import android.os.Bundle
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.FragmentRouterBinding

class OfflineRouterFragment : BaseFragment<FragmentRouterBinding>() {

    /**
     * Read lazily from the fragment arguments, so the first access in onCreate fails if the
     * required args were never supplied.
     */
    private val navArgs: OfflineRouterArgs by navArgs()

    override fun inflateContent(container: FrameLayout): ViewBinding =
        FragmentRouterBinding.inflate(layoutInflater, container, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The target action comes from the args, and the same args are passed on unchanged.
        // popUpToId is this router's own id.
        navigateSafely(
            destinationId = navArgs.actionId(),
            args = navArgs.toBundle(),
            popUpToId = R.id.offlineRouterFragment
        )
        super.onCreate(savedInstanceState)
    }
}
