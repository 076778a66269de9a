/*
 * Acts as a hop in navigation: in onCreate it rebuilds its navigation arguments (forward action
 * id, questionnaire type, shortlist request model and place id) into a fresh Bundle and navigates
 * onward to the action id. Its own destination id is passed as the pop-up target. Every key except
 * the forward action id is always written, as null when absent, so the next destination receives
 * the same set of keys either way. Navigation is requested before super.onCreate runs.
 */
package com.brirevio.nomad.mobile.android.business.travel

import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.GetShortlistItemReqModel
import app.travel.TravelRouterArgs
import com.brirevio.nomad.mobile.android.databinding.FragmentRouterBinding
import java.io.Serializable

/**
 * Class to support fragment which be used as router to other screen
 */
class TravelRouterFragment : BaseFragment<FragmentRouterBinding>() {

    private val navArgs: TravelRouterArgs by navArgs()

    override fun inflateContent(container: FrameLayout): ViewBinding =
        FragmentRouterBinding.inflate(layoutInflater, container, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        val forwardActionId = navArgs.actionId()
        val argumentMap = navArgs.arguments
        val bundle = Bundle()
        if (argumentMap.containsKey("forwardActionId")) {
            // Only this key is left out when absent; when present its value must be a non-null Int
            // or the cast fails.
            bundle.putInt("forwardActionId", argumentMap["forwardActionId"] as Int)
        }
        if (argumentMap.containsKey("questionnaireType")) {
            bundle.putString("questionnaireType", argumentMap["questionnaireType"] as String?)
        } else {
            bundle.putString("questionnaireType", null)
        }
        if (argumentMap.containsKey("getShortlistItemReqModel")) {
            val model = argumentMap["getShortlistItemReqModel"] as GetShortlistItemReqModel?
            if (!Parcelable::class.java.isAssignableFrom(GetShortlistItemReqModel::class.java) && model != null) {
                if (!Serializable::class.java.isAssignableFrom(GetShortlistItemReqModel::class.java)) {
                    throw UnsupportedOperationException(
                        GetShortlistItemReqModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("getShortlistItemReqModel", Serializable::class.java.cast(model))
            } else {
                bundle.putParcelable("getShortlistItemReqModel", Parcelable::class.java.cast(model))
            }
        } else {
            bundle.putSerializable("getShortlistItemReqModel", null)
        }
        if (argumentMap.containsKey("placeId")) {
            bundle.putString("placeId", argumentMap["placeId"] as String?)
        } else {
            bundle.putString("placeId", null)
        }
        // The third argument is the pop-up target, here the router's own destination id.
        navigateSafely(forwardActionId, bundle, R.id.travelRouterFragment)
        super.onCreate(savedInstanceState)
    }
}
