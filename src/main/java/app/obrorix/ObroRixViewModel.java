/*
 * Loading view model carrying one mutable PromoModel, null until set.
 */
package app.obrorix;

import app.clicklisteners.LoadingViewModel;

import com.brirevio.nomad.mobile.android.domain.model.PromoModel;

public final class ObroRixViewModel extends LoadingViewModel {
    public PromoModel promo;
}
