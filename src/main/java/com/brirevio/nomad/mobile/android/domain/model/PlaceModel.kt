/*
 * Domain model of a place, made of a mutable list of components and a place id. It is filled from
 * a PlaceInfo DTO and then queried for its country and locality components.
 */
package com.brirevio.nomad.mobile.android.domain.model

import app.clicklisteners.copyNullFieldsFrom
import com.brirevio.nomad.mobile.shared.remote.dto.PlaceInfo
import java.io.Serializable

data class PlaceModel(
    val components: MutableList<ComponentModel> = ArrayList(),
    val placeId: String? = null
) : Serializable, IDomainResponseModel {

    /**
     * Fills this same instance and returns it, so the caller's object is changed rather than
     * copied.
     */
    fun from(from: PlaceInfo): PlaceModel {
        copyNullFieldsFrom(from)
        // Components are appended, not replaced, so calling from twice duplicates them; a null DTO
        // list adds nothing.
        from.components?.forEach {
            components.add(ComponentModel().copyNullFieldsFrom(it) as ComponentModel)
        }
        return this
    }

    fun getCountryComponentModel(): ComponentModel? {
        // find returns the first component whose type is exactly "country", or null when none
        // matches.
        return components.find {
            it.type == "country"
        }
    }

    fun getLocalityComponentModel(): ComponentModel? {
        return components.find {
            it.type == "locality"
        }
    }

}
