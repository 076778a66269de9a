package ui.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import app.ui.model.LocaleBean
import app.user2.UserRepository
import com.brirevio.nomad.mobile.android.domain.model.CurrencyModel
import kotlinx.coroutines.launch

/**
 * Settings' state: the result of a currency change and the app language shown. The aliases are the
 * same objects.
 */
class SettingsViewModel : ViewModel() {
    val repository = UserRepository()

    val currencyLiveData = MutableLiveData<Result<Any?>>()
    val currencyResult = currencyLiveData

    val currentLocaleLiveData = MutableLiveData<LocaleBean>()
    val localeBean = currentLocaleLiveData

    /** The account's currency (the profile's, else the stored one). */
    val currencyModel: CurrencyModel
        get() = CurrencyModel(priceUnit = repository.getCurrencyUnit(), priceSymbol = repository.getCurrencySymbol())

    init {
        viewModelScope.launch { loadLocaleBean(this@SettingsViewModel) }
    }

    fun updateCurrency(unit: String, symbol: String) {
        viewModelScope.launch { updateCurrencyCoroutine(this@SettingsViewModel, unit, symbol) }
    }
}
