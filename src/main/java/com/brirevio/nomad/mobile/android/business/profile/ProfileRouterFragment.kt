/*
 * Acts as a pass-through destination: in onCreate it copies the optional forward action id and
 * order model from its navigation arguments into a new Bundle and navigates onward to the action
 * id at once. Its own destination id is passed to navigateSafely as the pop-up target. Navigation
 * is requested before super.onCreate runs.
 */
package com.brirevio.nomad.mobile.android.business.profile

import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import app.navargs.ProfileRouterArgs
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.FragmentRouterBinding
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import java.io.Serializable

/**
 * Class to support fragment which be used as router to other screen
 */
class ProfileRouterFragment : BaseFragment<FragmentRouterBinding>() {

    /**
     * Resolved lazily from the fragment's arguments on first access, which happens at the start of
     * onCreate.
     */
    private val navArgs: ProfileRouterArgs by navArgs()

    override fun inflateContent(container: FrameLayout): ViewBinding =
        FragmentRouterBinding.inflate(layoutInflater, container, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        val forwardActionId = navArgs.actionId()
        val argumentMap = navArgs.arguments
        val bundle = Bundle()
        if (argumentMap.containsKey("forwardActionId")) {
            // The cast fails if the stored value is null or not an Int.
            bundle.putInt("forwardActionId", argumentMap["forwardActionId"] as Int)
        }
        if (argumentMap.containsKey("orderModel")) {
            val model = argumentMap["orderModel"] as OrderModel?
            if (!Parcelable::class.java.isAssignableFrom(OrderModel::class.java) && model != null) {
                if (!Serializable::class.java.isAssignableFrom(OrderModel::class.java)) {
                    throw UnsupportedOperationException(
                        OrderModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("orderModel", Serializable::class.java.cast(model))
            } else {
                bundle.putParcelable("orderModel", Parcelable::class.java.cast(model))
            }
        } else {
            // A missing model is still written, as an explicit null entry.
            bundle.putSerializable("orderModel", null)
        }
        navigateSafely(destinationId = forwardActionId, args = bundle, popUpToId = R.id.profileRouterFragment)
        super.onCreate(savedInstanceState)
    }
}
