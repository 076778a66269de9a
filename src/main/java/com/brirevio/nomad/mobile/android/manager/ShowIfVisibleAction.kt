/*
 * Invokes the optional callback only while the manager's fragment, cast to BaseFragment, is
 * visible.
 */
package com.brirevio.nomad.mobile.android.manager

import app.clicklisteners.BaseFragment

class ShowIfVisibleAction(val manager: PermissionManager, val callback: (() -> Unit)?) : Function0<Unit> {
    override fun invoke() {
        if ((manager.fragment as BaseFragment<*>).isVisible) {
            callback?.invoke()
        }
    }
}
