package com.brirevio.nomad.mobile.android.business.profile.account.avatar

import app.avatar.getSelectedAvatarTypeIcons
import app.avatar.refreshAvatarBgData
import app.clicklisteners.Result
import app.clicklisteners.launchWhenStarted
import app.ui.model.IconBgItem
import com.brirevio.nomad.mobile.android.domain.model.GetAvatarsRspModel

class LoadResultSuccessHandler(
    private val result: Result<*>?,
    private val fragment: AvatarFragment
) : () -> Unit {
    /**
     * Shows the background colours, the one of the current avatar selected, and the icons of the
     * first avatar type. A value that isn't GetAvatarsRspModel shows nothing.
     */
    override fun invoke() {
        val avatars = (result as? Result.Success)?.value as? GetAvatarsRspModel ?: return
        val viewModel = fragment.viewModel
        val currentColor = viewModel.title.value ?: viewModel.userProfile.value?.photoColor
        fragment.launchWhenStarted {
            fragment.refreshAvatarBgData(avatars.color?.map { IconBgItem(it, it == currentColor) })
        }
        avatars.avatar?.firstOrNull()?.type?.let {
            viewModel.currentAvatarName = it
            viewModel.getSelectedAvatarTypeIcons(it)
        }
    }
}
