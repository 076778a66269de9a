/*
 * Saves the chosen eSIM's ICCID for the widget, refreshes the widget with that model, then
 * confirms with a snackbar on the settings fragment.
 */
package ui.settings

import android.content.Context
import app.clicklisteners.getString
import app.kvstore.KVVisitor
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.appwidget.NomadWidgetProvider
import com.brirevio.nomad.mobile.android.business.profile.settings.SettingsFragment
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel

internal suspend fun updateWidgetCoroutine(simModel: GroupedESimModel?, mContext: Context, settingsFragment: SettingsFragment): Any? {
        KVVisitor.putString(
                "addWidgetESimIccid", simModel?.eSimModel?.iccid
        )
        NomadWidgetProvider.refreshWidget(mContext,simModel)
        settingsFragment.showSnackbar(getString(R.string.appwidget_update_successfully))
        return Unit
}
