/*
 * Describes one promotion record that is read from or written to JSON through
 * kotlinx.serialization, carrying its identity, display text, validity window, applicability
 * lists, usage counts and price change settings. Nothing is computed here, so callers read the raw
 * fields and decide what they mean.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a JSON object lacking a key still decodes
 * and leaves that field null. Snake_case keys map to camelCase names through SerialName, and the
 * start and end times stay unparsed strings.
 */
@Serializable
open class PromoInfo(
    val id: String? = null,
    @SerialName("group_id") val groupId: String? = null,
    val seq: Int? = null,
    val type: String? = null,
    val key: String? = null,
    val name: String? = null,
    val code: String? = null,
    val img: String? = null,
    val summary: String? = null,
    val description: List<String>? = null,
    @SerialName("meta_description") val metaDescription: String? = null,
    @SerialName("meta_link") val metaLink: String? = null,
    @SerialName("start_time") val startTime: String? = null,
    @SerialName("end_time") val endTime: String? = null,
    @SerialName("applicable_plans") val applicablePlans: List<String>? = null,
    @SerialName("applicable_countries") val applicableCountries: List<String>? = null,
    @SerialName("applicable_regions") val applicableRegions: List<String>? = null,
    @SerialName("applicable_order_types") val applicableOrderTypes: List<String>? = null,
    @SerialName("max_count") val maxCount: Int? = null,
    @SerialName("remaining_count") val remainingCount: Int? = null,
    @SerialName("price_change_type") val priceChangeType: Int? = null,
    @SerialName("price_change_amount") val priceChangeAmount: Float? = null,
    @SerialName("price_unit") val priceUnit: String? = null,
    @SerialName("multi_currency") val multiCurrency: List<PromoCurrency>? = null,
)
