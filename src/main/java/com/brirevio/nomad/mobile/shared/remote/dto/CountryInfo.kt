/*
 * Maps one country record from JSON, renaming the snake_case image keys and reading search_key as
 * a list of strings.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All properties are nullable, so explicit JSON nulls decode, including for the integer priority.
 */
@Serializable
data class CountryInfo(
    val name: String?,
    val code: String?,
    @SerialName("flag_img") val flagImg: String?,
    @SerialName("iconic_img")  val iconicImg: String?,
    @SerialName("iconic_img_bg") val iconicImgBg: String?,
    val priority: Int?,
    @SerialName("search_key") val searchKey: List<String>?
)
