/*
 * Serializable destination summary of nullable code, name and icon info.
 */
package com.brirevio.nomad.mobile.android.domain.model

import java.io.Serializable

data class DestinationSimpleInfo(val code: String?, val name: String?, val iconInfo: String?) :
    Serializable
