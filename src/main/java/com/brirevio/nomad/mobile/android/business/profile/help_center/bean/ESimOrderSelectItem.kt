/*
 * List row: an item type, optional payload and a mutable selected flag.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.bean

data class ESimOrderSelectItem(
    val itemType: Int,
    val data: Any? = null,
    var isSelect: Boolean = false
)
