package com.brirevio.nomad.mobile.android.business.esim.detail

import android.app.AlertDialog
import android.content.Context
import app.analytics.AnalyticsTracker

enum class THEME { ALERT }

/**
 * The eSIM detail screen's notices: a title, an optional text and up to two buttons; an empty
 * button text leaves that button out.
 */
object ESimAlertHelper {
    fun showDialog(
        context: Context?,
        title: String?,
        theme: THEME,
        content: String?,
        confirmText: String?,
        onConfirm: (() -> Unit)?,
        cancelText: String?,
        onCancel: (() -> Unit)? = null,
    ) {
        context ?: return
        AlertDialog.Builder(context).apply {
            setTitle(title)
            content?.let { setMessage(it) }
            if (!confirmText.isNullOrEmpty()) setPositiveButton(confirmText) { _, _ -> onConfirm?.invoke() }
            if (!cancelText.isNullOrEmpty()) setNegativeButton(cancelText) { _, _ -> onCancel?.invoke() }
        }.show()
    }
}

object ESimTracker : AnalyticsTracker() {
    fun trackESimDetailConfirmClicked() {
        a("Wallet_Detail_Confirm_Click") {
            it.put("category", "Wallet")
            it.put("action", "click")
        }
    }
}
