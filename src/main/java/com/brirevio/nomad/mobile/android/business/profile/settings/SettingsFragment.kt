/*
 * Runs the account settings screen, where the user sets currency, language, notifications and a
 * home-screen widget. A currency pick goes through CurrencySelectedHandler to the view model, and
 * the currencyResult observer hides loading, refreshes the text and logs the outcome. Adding a
 * widget opens the grouped eSIM list. The choice comes back as a fragment result, which either
 * opens an update dialog for an already placed widget or asks the launcher to pin a new one.
 */
package com.brirevio.nomad.mobile.android.business.profile.settings

import android.app.Dialog
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.analytics.events.ProfileCategoryBuilder
import app.analytics.events.ProfileEvents
import app.analytics.events.WidgetBuilder
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.handleResult
import app.clicklisteners.launchWhenStarted
import app.kvstore.KVVisitor
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.LocaleUtil
import com.brirevio.nomad.mobile.android.databinding.FragmentSettingsBinding
import com.brirevio.nomad.mobile.android.databinding.LayoutAppwidgetUpdateBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.appwidget.NomadWidgetProvider
import com.brirevio.nomad.mobile.android.broadcastReceiver.AppWidgetPinnedReceiver
import com.brirevio.nomad.mobile.android.domain.model.CurrencyModel
import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel
import ui.picker.LanguageAdapter
import ui.settings.LocaleSelectedHandler
import ui.settings.SettingsViewModel
import ui.settings.showCurrencyBottomSheet
import ui.settings.updateWidgetCoroutine

class SettingsFragment : BaseFragment<FragmentSettingsBinding>() {
    val viewModel by viewModels<SettingsViewModel>()

    /**
     * A function object handed to showCurrencyBottomSheet, holding the fragment so a pick can
     * drive its sheet, loading state and view model.
     */
    class CurrencySelectedHandler(
        private val fragment: SettingsFragment,
    ) : (CurrencyModel) -> Unit {
        override fun invoke(selectedCurrency: CurrencyModel) {
            // The sheet collapses before the null check, so a currency missing its unit or symbol
            // just closes the sheet, with no loading shown and no update.
            fragment.collapseBottomSheet()

            val unit = selectedCurrency.priceUnit
            val symbol = selectedCurrency.priceSymbol
            if (unit == null || symbol == null) {
                return
            }

            // This loading state is cleared by the currencyResult observer in setupObservers once
            // the view model posts a result.
            fragment.showLoading()
            fragment.viewModel.updateCurrency(unit, symbol)
        }
    }

    override fun inflateContent(flContent: FrameLayout): ViewBinding {
        return FragmentSettingsBinding.inflate(layoutInflater, flContent, true)
    }

    override fun setupObservers() {
        // Loading is hidden for both outcomes. Success rebuilds the text from
        // viewModel.currencyModel, failure shows the error, and the event records whether it
        // succeeded.
        viewModel.currencyResult.observe(viewLifecycleOwner) { result ->
            hideLoading()
            result.handleResult({ updateCurrencyText() }, { showError(it) })
            ProfileEvents.trackAccountSetting(
                "click", "change currency", result is Result.Success
            )
        }

        ProfileEvents.a("Account_Setting_View", ProfileCategoryBuilder)

        viewModel.localeBean.observe(viewLifecycleOwner) {
            binding.tvLanguageValue.text = it.languageForShow
        }

        // The request key and the "groupESim" bundle key must match the ones used by the fragment
        // that sets this result.
        setFragmentResultListener("ADD_WIDGET_REQUEST_KEY") { _, bundle ->
            val groupESim = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("groupESim", GroupedESimModel::class.java)
            } else {
                @Suppress("DEPRECATION") bundle.getSerializable("groupESim") as? GroupedESimModel
            }

            // If the fragment has no context, the result is dropped. Inside, this is the Context.
            context?.run {
                val ids = NomadWidgetProvider.WidgetHelper.getWidgetIds(this)
                // A widget is already placed: ask through the update dialog instead of pinning right away.
                if (ids.isNotEmpty()) {
                    // Declared before the view so the button listeners can dismiss it, and
                    // assigned once createDialog returns.
                    var dialog: Dialog? = null
                    val view = LayoutAppwidgetUpdateBinding.inflate(LayoutInflater.from(this)).apply {
                        // The preview matches what the widget will show: the buy-now image with no
                        // eSIM, the plain preview with one.
                        if (groupESim == null) {
                            ivBuyNow.setImageResource(R.drawable.image_appwidget_preview_buy_now)
                        } else {
                            ivBuyNow.setImageResource(R.drawable.image_appwidget_preview)
                        }
                        pbUpdate.setOnClickListener {
                            dialog?.dismiss()
                            // The placed widget is pointed at the chosen eSIM (or the buy-now
                            // view when none was chosen) and refreshed.
                            launchWhenStarted {
                                updateWidgetCoroutine(groupESim, this@run, this@SettingsFragment)
                            }
                        }
                        sbCancel.setOnClickListener { dialog?.dismiss() }
                    }
                    // Not cancelable, so only the update and cancel buttons close it.
                    dialog = createDialog(
                        customView = view.root,
                        gravity = Gravity.BOTTOM,
                        widthPercent = 1.0f,
                        isCancelable = false
                    )
                } else {
                    launchWhenStarted {
                        // The chosen eSIM's iccid, or null when none was chosen, is saved under
                        // addWidgetESimIccid before the pin request is made.
                        KVVisitor.putString(
                            "addWidgetESimIccid", groupESim?.eSimModel?.iccid
                        )
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
                        // requests. The system sends this broadcast to AppWidgetPinnedReceiver
                        // once the widget is actually pinned.
                        val pinnedBroadcastIntent =
                            PendingIntent.getBroadcast(this@run,
                                0,
                                Intent(this@run, AppWidgetPinnedReceiver::class.java),
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                        val myProvider = ComponentName(this@run, NomadWidgetProvider::class.java)
                        AppWidgetManager.getInstance(this@run)
                            .requestPinAppWidget(myProvider, null, pinnedBroadcastIntent)
                        // Logged when the request is made, not when the user accepts the pin.
                        ProfileEvents.a("Add_Widget", WidgetBuilder)
                    }
                }
            }
        }
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.profile_account_settings)

        binding.tvNotification.setOnClickListener {
            findNavController().navigate(R.id.notificationSettingsFragment)
        }

        // The add-widget entry is made visible only when the launcher supports pin requests.
        // Otherwise it keeps its layout visibility and has no click listener.
        val appWidgetManager = AppWidgetManager.getInstance(context)
        if (appWidgetManager.isRequestPinAppWidgetSupported) {
            binding.tvAddWidget.visibility = View.VISIBLE
            binding.tvAddWidget.setOnClickListener {
                findNavController().navigate(R.id.groupedESimListFragment)
            }
        }

        binding.tvCurrencyAction.setOnClickListener {
            showCurrencyBottomSheet(CurrencySelectedHandler(this))
        }

        binding.tvLanguageAction.setOnClickListener {
            // The supported languages in a sheet; a choice is saved and the app restarts in it.
            val list = RecyclerView(requireContext()).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = LanguageAdapter().apply {
                    languages = LocaleUtil.supportedLocales
                    onLanguageClick = LocaleSelectedHandler(this@SettingsFragment)
                }
            }
            showBottomSheet(content = list)
            // Expanded right after showing so the whole list is visible.
            expandBottomSheet()
        }

        // Fills the currency text from the view model's current model when the view is set up.
        updateCurrencyText()
    }

    /**
     * For unit "USD" and symbol "$" the text reads "USD($)".
     */
    fun updateCurrencyText() {
        binding.tvCurrencyValue.text =
            "${viewModel.currencyModel.priceUnit}(${viewModel.currencyModel.priceSymbol})"
    }
}
