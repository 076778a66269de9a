/*
 * Holds two private component type names, "country" and "locality", visible only inside this
 * class.
 */
package com.brirevio.nomad.mobile.android.domain.model;

public final class GetPlacesRspModelKt {
    private static final String COMPONENT_COUNTRY_TYPE = "country";
    private static final String COMPONENT_LOCALITY_TYPE = "locality";
}
