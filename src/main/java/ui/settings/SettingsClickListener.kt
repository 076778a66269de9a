/*
 * One click listener class serves two screens. The constructor used sets component1 to 0 or 1, and
 * onClick branches on it. In mode 0, for the settings screen, it dismisses a dialog and starts the
 * widget update in the fragment's lifecycle scope. In mode 1, for the place photos screen, it
 * shows loading and hands an image load task to ImageExecutor. Constructor arguments are kept in
 * untyped fields and cast back in the matching branch.
 */
package ui.settings

import android.app.Dialog
import android.content.Context
import android.view.View
import app.clicklisteners.launchInLifecycleScope
import app.clicklisteners.showLoading
import app.dispatch.MultiCallbackAdapter
import app.nav.args.PhotoLoadCallback
import app.ui.binding.InputFieldBinding
import com.brirevio.nomad.mobile.android.business.profile.settings.SettingsFragment
import com.brirevio.nomad.mobile.android.business.travel.detail.PlacePhotosFragment
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import executor.ImageExecutor
import imagetask.ImageLoadTask
import kotlin.jvm.internal.Ref

class SettingsClickListener : View.OnClickListener {
    /**
     * Mode 0. The dialog arrives wrapped in a Ref.ObjectRef and its element is read on click, so
     * it can be assigned after this listener is built.
     */
    constructor(dialog: Ref.ObjectRef<*>, fragment: SettingsFragment, model: GroupedESimModel?, context: Context) {
        this.component1 = 0
        this.componentKey = dialog
        this.accumulatedException = fragment
        this.initializerCache = model
        this.component2 = context
    }
    override fun onClick(v: View?) {
        when (component1) {
                0 -> {
                    val dialog = componentKey as Ref.ObjectRef<*>
                    val settingsFragment: SettingsFragment = accumulatedException as SettingsFragment
                    val simModel: GroupedESimModel? = initializerCache as GroupedESimModel?
                    (dialog.element as Dialog?)?.dismiss()
                    settingsFragment.launchInLifecycleScope {
                        updateWidgetCoroutine(simModel, component2, settingsFragment)
                    }
                }
                else ->{
                    val fragment: PlacePhotosFragment = componentKey as PlacePhotosFragment
                    val url: String = accumulatedException as String
                    val binding: InputFieldBinding = initializerCache as InputFieldBinding
                    val mContext: Context = component2
                    fragment.showLoading()
                    val ff = MultiCallbackAdapter(PhotoLoadCallback(fragment, binding), 14)
                    ImageExecutor.execute(ImageLoadTask(mContext, ff, url))
                }
            }
    }

    /**
     * 0 selects the settings branch and 1 the photo branch. The other four fields hold different
     * types in each mode, so each may only be read through the cast in its own branch.
     */
    val component1: Int
    val component2: Context
    val componentKey: Any
    val accumulatedException: Any
    val initializerCache: Any?
    constructor(fragment: PlacePhotosFragment, context: Context, imageUrl: String, binding: InputFieldBinding) {
        this.component1 = 1
        this.componentKey = fragment
        this.component2 = context
        this.accumulatedException = imageUrl
        this.initializerCache = binding
    }


}
