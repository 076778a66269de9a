/*
 * Looks up a destination by code in the order repository's transformation destination info and
 * publishes its name and image to the view model. When isRegion is set, the region list is
 * searched by regionCode; otherwise the country list is searched by code.
 */
package app.checkout.order

import com.brirevio.nomad.mobile.android.business.checkout.order.OrderViewModel

internal suspend fun getDestinationInfoCoroutine(
    isRegion: Boolean,
    viewModel: OrderViewModel,
    code: String
) {
    val destinationModel = viewModel.orderRepository.getTransformationDestinationInfo()
    if (isRegion) {
        // Only the first matching entry is used. A null list or no match leaves both LiveData
        // values untouched.
        val regionsModel = destinationModel.regionsModel?.find { it.regionCode == code }
        if (regionsModel != null) {
            // The display name goes to destinationName and the colour to orderResultLiveData.
            viewModel.destinationName.value = regionsModel.regionDisplayName
            viewModel.orderResultLiveData.value = regionsModel.iconicImgBg
        }
    } else {
        val countriesModel = destinationModel.countriesModel?.find { it.code == code }
        if (countriesModel != null) {
            // The country branch publishes the name and flag image.
            viewModel.destinationName.value = countriesModel.name
            viewModel.orderResultLiveData.value = countriesModel.flagImg
        }
    }
}
