package ui.settings

import app.clicklisteners.BaseFragment
import app.clicklisteners.getString
import app.currencyselect.CurrencySelectLayout
import app.user2.UserRepository
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.CurrencyModel

/**
 * The currency chooser in the fragment's bottom sheet, as the order page opens it: the supported
 * currencies less the current one; a choice goes to [onSelected].
 */
fun BaseFragment<*>.showCurrencyBottomSheet(onSelected: (CurrencyModel) -> Unit) {
    val ctx = context ?: return
    val repo = UserRepository()
    val current = repo.getCurrencyUnit()
    val items = repo.localDataSource.currencySymbolUnit.filter { it.priceUnit != current }
    val currencyView = CurrencySelectLayout.createView(ctx, ArrayList(items), onSelected)
    showBottomSheet(getString(R.string.country_plan_choose_currency), currencyView)
    expandBottomSheet()
}
