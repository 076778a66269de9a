/*
 * Allow action of the rationale dialog: it launches the stored permissions, or does nothing while
 * the launcher is null.
 */
package com.brirevio.nomad.mobile.android.manager

class PermissionRequestAction(val manager: PermissionManager, val permissions: Array<String>) : Function0<Unit> {
    override fun invoke() {
        manager.permissionLauncher?.launch(permissions)
    }
}
