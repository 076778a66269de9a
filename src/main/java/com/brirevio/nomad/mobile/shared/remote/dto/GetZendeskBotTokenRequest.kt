/*
 * Serializable Zendesk bot token request carrying no fields beyond EmptyRequestModel's.
 */
package com.brirevio.nomad.mobile.shared.remote.dto

import kotlinx.serialization.Serializable

@Serializable
class GetZendeskBotTokenRequest : EmptyRequestModel()
