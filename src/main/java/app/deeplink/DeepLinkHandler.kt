/*
 * Serves as a dependency factory and a task failure listener, and provides two string join
 * helpers.
 */
package app.deeplink

import app.crash.Logger2
import com.google.android.gms.internal.measurement.y7_2
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import gg.DependencyContainer
import gg.InstanceFactory

class DeepLinkHandler : InstanceFactory, OnFailureListener {

    /**
     * Returns whatever RemoteConfigRegistrar.a gives for the container.
     */
    override fun getComponents(component: DependencyContainer): Any {
        return RemoteConfigRegistrar.a(component)
    }

    /**
     * Sends the prefix and the exception's possibly null localized message through y7_2.c to
     * Logger2.error.
     */
    override fun onFailure(exception: Exception) {
        Logger2.error(y7_2.c("receive deep link failure:", exception.localizedMessage))
    }

    companion object {

        @JvmStatic
        fun joinWithObject(prefix: String, element: Any? , suffix: String): String {
            // For example, the arguments id=, 5 and ; yield id=5; and a null element appends the
            // text null.
            return StringBuilder(prefix).append(element).append(suffix).toString()
        }

        @JvmStatic
        fun joinWithList(prefix: String, list: List<*>, suffix: String): String {
            // The list is appended through its toString, so the arguments (, listOf(1, 2) and )
            // give ([1, 2]).
            return StringBuilder(prefix).append(list).append(suffix).toString()

        }
    }
}
