package app.util

import android.view.animation.Animation
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.app.hubert.guide.model.GuidePage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the guide pages once over the fragment's activity, labelled by the fragment's class name
 * (GuidelineShowAction), each with the given enter and exit animations.
 */
@Suppress("UNCHECKED_CAST")
fun showGuideline(fragment: Fragment, guides: Array<GuidePage>, enterAnimation: Animation, exitAnimation: Animation) {
    fragment.lifecycleScope.launch(
        block = GuidelineShowAction(fragment, guides, enterAnimation, exitAnimation, null) as suspend CoroutineScope.() -> Unit
    )
}
