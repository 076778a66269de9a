/*
 * Keeps a home-screen widget in sync with the user's current eSIM. The provider schedules an
 * hourly AppWidgetUpdateWorker on widget updates, and stops it and clears the stored widget ICCID
 * key when the last widget goes away. The companion object builds RemoteViews for either the
 * data-usage layout or the sign-in/buy layout and sends them to the first widget id only.
 * refreshWidget shows buy-now when there is no eSIM model and otherwise calls updateWidget.
 * updateWidget fills in the icon, destination, usage text, progress bar, update time and a tap
 * intent that opens MainActivity with a deep link.
 */
package com.brirevio.nomad.mobile.android.appwidget

import amount.convertAmount
import amount.convertAndFormatAmount
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.widget.RemoteViews
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.MainActivity
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.ESimFinalStatus
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import app.util.NumberFormatUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.crash.Logger
import app.clicklisteners.getDrawable
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import app.clicklisteners.parseColorOrNull
import app.clicklisteners.tintVectorDrawable
import app.kvstore.KVVisitor
import target.WidgetBitmapTarget

/**
 * Implementation of App Widget functionality.
 */
class NomadWidgetProvider : AppWidgetProvider() {

    /**
     * Runs on each widget update broadcast; the unique work name keeps WorkManager to a single
     * hourly schedule, and a null context skips scheduling entirely.
     */
    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        context?.let {
            val workManager = WorkManager.getInstance(it)
            workManager.cancelUniqueWork("appwidget_update_periodic_unique_work_name")
            val periodicWorkRequest = PeriodicWorkRequest.Builder(AppWidgetUpdateWorker::class.java, 1, TimeUnit.HOURS).build()
            workManager.enqueueUniquePeriodicWork(
                    "appwidget_update_periodic_unique_work_name",
                    ExistingPeriodicWorkPolicy.KEEP,
                    periodicWorkRequest)
        }
    }

    /**
     * Called when the last widget instance is removed; the stored ICCID key is removed inside a
     * launched coroutine, so it may finish after this method returns.
     */
    override fun onDisabled(context: Context?) {
        context?.let {
            val workManager = WorkManager.getInstance(it)
            workManager.cancelUniqueWork("appwidget_update_periodic_unique_work_name")
            MainScope().launch {
                KVVisitor.remove("addWidgetESimIccid")
            }
        }
    }

    /**
     * The superclass call dispatches to onUpdate, onDisabled and the other callbacks; this
     * override only adds a log of the action.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        Logger.debug("AppWidgetProvider receive broadcast: ${intent?.action}")
    }

    companion object WidgetHelper {

        /**
         * Returns the ids of every placed instance of this provider, or an empty array when none
         * is placed.
         */
        fun getWidgetIds(context: Context): IntArray {
            val widget = ComponentName(context, NomadWidgetProvider::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            return appWidgetManager.getAppWidgetIds(widget)
        }

        /**
         * Only the first widget id receives the views, so any other instances keep what they last
         * showed; with no widgets placed nothing happens.
         */
        fun pushViews(context: Context, remoteViews: RemoteViews) {
            val widgetIds = getWidgetIds(context)
            if (widgetIds.isEmpty()) return
            AppWidgetManager.getInstance(context)
                .updateAppWidget(widgetIds[0], remoteViews)
        }

        /**
         * Chooses text and progress by eSIM status, with used values converted into the total's
         * unit before display.
         */
        private fun setUsageViews(eSimFinalStatus: ESimFinalStatus?, remoteViews: RemoteViews, usedAmount: Float?, usedAmountUnit: String?, totalAmount: Float?, totalAmountUnit: String?, totalAndUnit: String?) {
            // An eSIM that is not active or still activating always shows zero usage and an empty
            // bar, whatever usedAmount holds.
            if (eSimFinalStatus == ESimFinalStatus.NotActive || eSimFinalStatus == ESimFinalStatus.Activating) {
                totalAmountUnit?.let {
                    remoteViews.setTextViewText(R.id.tv_used_amount, "0.0 $it")
                    remoteViews.setTextViewText(R.id.tv_total_amount, getFormattedString(R.string.esim_used_amount_detail, totalAndUnit))
                }
                remoteViews.setProgressBar(R.id.progress_bar, 100, 0, false)
            } else {
                // All four values must be present; if any is null, the usage views stay as the
                // layout defines them.
                if (usedAmount != null && usedAmountUnit != null && totalAmount != null && totalAmountUnit != null) {
                    val convertedUsed = usedAmount.convertAmount(usedAmountUnit, totalAmountUnit)
                    val usedAmountStr = NumberFormatUtil.formatFloat(convertedUsed, "0.0#")
                    // If formatting returns null, only the used text is skipped; the total text
                    // and the bar are still set.
                    if (usedAmountStr != null) {
                        remoteViews.setTextViewText(R.id.tv_used_amount, "$usedAmountStr $totalAmountUnit")
                    }
                    remoteViews.setTextViewText(R.id.tv_total_amount, getFormattedString(R.string.esim_used_amount_detail, totalAndUnit))
                    // Example: 512 MB used on a 2 GB plan, converted to 0.5, gives (0.5 / 2) * 100
                    // = 25; toInt truncates, so 0.999 would become 0.
                    val percent = ((convertedUsed / totalAmount)*100).toInt()
                    remoteViews.setProgressBar(R.id.progress_bar, 100, percent, false)
                }
            }
        }

        /**
         * Builds a complete usage view for the first widget and pushes it. The icon may arrive
         * later through the Glide target.
         */
        fun updateWidget(context: Context, curGroupedEsimModel: GroupedESimModel) {
            val widgetIds = getWidgetIds(context)
            if (widgetIds.isEmpty()) return
            val curRemoteViews = RemoteViews(context.packageName, R.layout.layout_appwidget_data_usage)
            val curWidgetId = widgetIds[0]
            // The target is created up front but is used only by the image-URL branch below.
            val target = WidgetBitmapTarget(context, curRemoteViews, curWidgetId)
            curGroupedEsimModel.destinationSimpleInfo?.iconInfo?.let { iconInfo ->
                val appContext = context.applicationContext
                val lowerIcon = iconInfo.lowercase(Locale.ROOT)
                // The icon string is matched by its file extension, case-insensitively; any other
                // value is treated as a color string that tints a circle drawable.
                if (lowerIcon.endsWith("jpg") || lowerIcon.endsWith("jpeg") || lowerIcon.endsWith("png") || lowerIcon.endsWith("gif")) {

                    Glide.with(appContext)
                            .asBitmap()
                            .load(iconInfo)
                            .into(target)
                } else {
                    val vector = getDrawable(R.drawable.ic_circle_icon)
                    vector?.let { drawable ->
                        drawable.tintVectorDrawable(parseColorOrNull(iconInfo))
                        // The bitmap takes the drawable's intrinsic size, and the drawable is then
                        // drawn over the whole canvas.
                        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        drawable.setBounds(0, 0, canvas.width, canvas.height)
                        drawable.draw(canvas)
                        curRemoteViews.setImageViewBitmap(R.id.iv_destination_flag, bitmap)
                    }
                }
            }
            // The code is preferred over the name; if both are null, null is passed to the
            // formatter.
            val destinationName = curGroupedEsimModel.destinationSimpleInfo?.code ?: curGroupedEsimModel.destinationSimpleInfo?.name
            curRemoteViews.setTextViewText(R.id.tv_destination_name, getFormattedString(R.string.appwidget_destination_name, destinationName))
            val eSimFinalStatus = curGroupedEsimModel.finalESimStatus
            val isUnlimited = curGroupedEsimModel.curOrderModel?.planModel?.isUnlimited
            val isDayPlan = curGroupedEsimModel.curOrderModel?.planModel?.isDayPlan
            // Three mutually exclusive layouts are used: unlimited (usage only), day plan, and
            // regular plan with a total and a percentage.
            if (isUnlimited == true) {
                val usedAmount = curGroupedEsimModel.curOrderModel?.subscriptionModel?.usedAmount
                val usedAmountUnit = curGroupedEsimModel.curOrderModel?.subscriptionModel?.usedAmountUnit
                val totalAmountUnit = curGroupedEsimModel.curOrderModel?.planModel?.amountUnit
                if (usedAmount != null && usedAmountUnit != null && totalAmountUnit != null) {
                    // Unlimited plans show converted usage, a fixed unlimited label and a bar held
                    // at zero.
                    val usedAmountStr = "${usedAmount.convertAndFormatAmount(usedAmountUnit, totalAmountUnit)} $totalAmountUnit"
                    curRemoteViews.setTextViewText(R.id.tv_used_amount, usedAmountStr)
                }
                curRemoteViews.setTextViewText(R.id.tv_total_amount, getString(R.string.appwidget_total_amount_unlimited_plan))
                curRemoteViews.setProgressBar(R.id.progress_bar, 100, 0, false)
            } else  if (isDayPlan == true) {
                val usedAmount = curGroupedEsimModel.curOrderModel?.subscriptionModel?.dayPlanUsedAmount
                // With no day usage yet, the plan's formatted total goes in the used field and the
                // total field is blanked.
                if (usedAmount == null) {
                    val totalAmountAndUnit = curGroupedEsimModel.curOrderModel?.planModel?.formattedAmountAndUnit
                    curRemoteViews.setTextViewText(R.id.tv_used_amount, totalAmountAndUnit)
                    curRemoteViews.setTextViewText(R.id.tv_total_amount, "")
                    curRemoteViews.setProgressBar(R.id.progress_bar, 100, 0, false)
                } else {
                    val totalAmount = curGroupedEsimModel.curOrderModel?.planModel?.dayPlanAmount
                    val totalAmountUnit = curGroupedEsimModel.curOrderModel?.planModel?.dayPlanAmountUnit
                    val totalAmountAndUnit = curGroupedEsimModel.curOrderModel?.planModel?.formattedAmountAndUnit
                    // The day plan unit is passed as the used unit as well, so day usage is
                    // converted from the plan's own unit.
                    setUsageViews(eSimFinalStatus, curRemoteViews, usedAmount, totalAmountUnit, totalAmount, totalAmountUnit, totalAmountAndUnit)
                }
            } else {
                val usedAmount = curGroupedEsimModel.curOrderModel?.subscriptionModel?.usedAmount
                val usedAmountUnit = curGroupedEsimModel.curOrderModel?.subscriptionModel?.usedAmountUnit
                val totalAmount = curGroupedEsimModel.curOrderModel?.planModel?.amount
                val totalAmountUnit = curGroupedEsimModel.curOrderModel?.planModel?.amountUnit
                val totalAmountAndUnit = curGroupedEsimModel.curOrderModel?.planModel?.formattedAmountAndUnit
                setUsageViews(eSimFinalStatus, curRemoteViews, usedAmount, usedAmountUnit, totalAmount, totalAmountUnit, totalAmountAndUnit)
            }
            curRemoteViews.setTextViewText(R.id.tv_update_hint, getString(R.string.appwidget_last_updated))
            // Month/day with 24-hour time in the device's default time zone.
            val timeSimpleDateFormat = SimpleDateFormat("MM/dd HH:mm").apply {
                timeZone = TimeZone.getDefault()
            }
            curRemoteViews.setTextViewText(R.id.tv_update_time, timeSimpleDateFormat.format(Date(System.currentTimeMillis())).toString())
            // A tap deep-links to the wallet detail for this ICCID; a null or empty ICCID opens
            // MainActivity with no data.
            curRemoteViews.setOnClickPendingIntent(R.id.rl_root, getMainActivityIntent(context, curGroupedEsimModel.eSimModel.iccid?.let { if (it.isNotEmpty()) {
                "https://www.esimwidget.example/universal-link?page=wallet_detail&iccid=$it"
            } else {
                null
            } }))
            // The text and progress views are pushed here right away; a Glide-loaded icon is
            // delivered later through the target.
            AppWidgetManager.getInstance(context)
                    .updateAppWidget(curWidgetId, curRemoteViews)
        }

        /**
         * Sign-in prompt with a random flag image; a tap opens MainActivity with no deep link.
         */
        fun showSignInWidget(context: Context) {
            val curRemoteViews = RemoteViews(context.packageName, R.layout.layout_appwidget_signin_or_buy)
            curRemoteViews.setTextViewText(R.id.tv_type, getString(R.string.welcome_go_sign_in))
            curRemoteViews.setTextViewText(R.id.tv_explore_more, getString(R.string.appwidget_explore_more))
            curRemoteViews.setImageViewResource(R.id.iv_label, countryFlagImages[(0 until countryFlagImages.size).random()])
            curRemoteViews.setOnClickPendingIntent(R.id.rl_root, getMainActivityIntent(context, null))
            pushViews(context, curRemoteViews)
        }

        /**
         * Clears the stored widget ICCID before showing the buy-now prompt, whose tap opens the
         * shop home deep link.
         */
        suspend fun showBuyNowWidget(context: Context) {
            KVVisitor.remove("addWidgetESimIccid")
            val curRemoteViews = RemoteViews(context.packageName, R.layout.layout_appwidget_signin_or_buy)
            curRemoteViews.setTextViewText(R.id.tv_type, getString(R.string.appwidget_buy_now))
            curRemoteViews.setTextViewText(R.id.tv_explore_more, getString(R.string.appwidget_explore_more))
            curRemoteViews.setImageViewResource(R.id.iv_label, countryFlagImages[(0 until countryFlagImages.size).random()])
            curRemoteViews.setOnClickPendingIntent(R.id.rl_root, getMainActivityIntent(context, "https://www.esimwidget.example/universal-link?page=shop_home"))
            pushViews(context, curRemoteViews)
        }

        /**
         * A null context does nothing. A null model means there is no eSIM to show, so the buy-now
         * prompt replaces the usage view.
         */
        suspend fun refreshWidget(context: Context?, curGroupedEsimModel: GroupedESimModel?) {
            context?.let {
                if (curGroupedEsimModel == null) {
                    showBuyNowWidget(it)
                } else {
                    updateWidget(it, curGroupedEsimModel)
                }
            }
        }

        /**
         * The request code is always 0, so PendingIntents are told apart only by the intent data,
         * and FLAG_UPDATE_CURRENT refreshes a matching one.
         */
        fun getMainActivityIntent(context: Context, uri: String?): PendingIntent {
            val intent = Intent(context, MainActivity::class.java)
            uri?.let {
                intent.data = Uri.parse(it)
            }
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        /**
         * Images chosen at random for the sign-in and buy-now layouts.
         */
        private val countryFlagImages = arrayListOf(
                R.drawable.appwidget_sign_in_us,
                R.drawable.appwidget_sign_in_uk,
                R.drawable.appwidget_sign_in_singapore
        )
    }
}
