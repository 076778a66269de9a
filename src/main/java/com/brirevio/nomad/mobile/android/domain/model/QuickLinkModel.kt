/*
 * A serializable quick-link model with a count, key and name, populated in place from a QuickLink
 * DTO.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.QuickLink
import java.io.Serializable

data class QuickLinkModel(
    val count: Int? = null,
    val key: String? = null,
    val name: String? = null
) : Serializable {

    fun from(from: QuickLink): QuickLinkModel {
        copyNullFieldsFrom(from)

        // Returns the receiver itself, so QuickLinkModel().from(dto) yields the filled model.
        return this
    }
}
