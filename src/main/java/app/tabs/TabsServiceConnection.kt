/*
 * Service connection whose connect and disconnect callbacks both do nothing.
 */
package app.tabs

import android.content.ComponentName
import q.f_2

class TabsServiceConnection : f_2() {
    override fun a(componentName: ComponentName, client: f_2.a) {}

    override fun onServiceDisconnected(name: ComponentName) {}
}
