package com.brirevio.nomad.mobile.android.domain.model;

public final class ThingsToDoLandingItemModel extends LandingItemModel {
    public ThingsToDoLandingItemModel() {
        // Same as FoodLandingItemModel: every field keeps its null default.
        super();
    }
}
