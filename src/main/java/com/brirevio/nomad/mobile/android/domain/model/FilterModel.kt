/*
 * Fills a mutable filter model from a Filter DTO via copyNullFieldsFrom, then appends one
 * FilterValueModel per DTO value.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.Filter

data class FilterModel(
    val filterType: String? = null,
    val typeKey: String? = null,
    val values: MutableList<FilterValueModel> = mutableListOf()
) {
    fun from(from: Filter): FilterModel {
        copyNullFieldsFrom(from)
        // Values are appended, so a second call on one instance duplicates them; a null list adds
        // nothing.
        from.values?.forEach {
            // The cast requires copyNullFieldsFrom to return a FilterValueModel.
            values.add(FilterValueModel().copyNullFieldsFrom(it) as FilterValueModel)
        }

        return this
    }
}
