/*
 * Holds one incoming phone number record decoded by kotlinx.serialization, with each snake_case
 * wire key mapped to a camelCase property.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and has no default, so an explicit JSON null decodes to null. Quotas
 * stay raw integers beside their unit strings, and nothing here converts them.
 */
@Serializable
data class IncomingPhoneNumber(
	@SerialName("capabilities") val capabilities: Capabilities?,
	@SerialName("emergency_address_sid") val emergencyAddressSid: String?,
	@SerialName("emergency_address_status") val emergencyAddressStatus: String?,
	@SerialName("emergency_status") val emergencyStatus: String?,
	@SerialName("friendly_name") val friendlyName: String?,
	@SerialName("phone_number") val phoneNumber: String?,
	@SerialName("sid") val sid: String?,
	@SerialName("status") val status: String?,
	@SerialName("location") val location: String?,
	@SerialName("type") val type: String?,
	@SerialName("sms_quota") val smsQuota: Int?,
	@SerialName("sms_quota_unit") val smsQuotaUnit: String?,
	@SerialName("mms_quota") val mmsQuota: Int?,
	@SerialName("mms_quota_unit") val mmsQuotaUnit: String?,
)
