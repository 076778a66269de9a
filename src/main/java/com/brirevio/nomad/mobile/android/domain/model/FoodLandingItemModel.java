/*
 * LandingItemModel subtype adding no members; construction just runs the parent's no-argument
 * constructor.
 */
package com.brirevio.nomad.mobile.android.domain.model;

public final class FoodLandingItemModel extends LandingItemModel {
    public FoodLandingItemModel() {
        super();
    }
}
