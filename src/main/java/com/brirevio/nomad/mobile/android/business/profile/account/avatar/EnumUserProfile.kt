package com.brirevio.nomad.mobile.android.business.profile.account.avatar

/** The profile field the avatar page saves. */
enum class EnumUserProfile {
    AVATAR,
}
