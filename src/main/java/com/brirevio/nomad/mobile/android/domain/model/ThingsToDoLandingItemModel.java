package com.brirevio.nomad.mobile.android.domain.model;

public final class ThingsToDoLandingItemModel extends LandingItemModel {
    public ThingsToDoLandingItemModel() {
        // Same arguments as FoodLandingItemModel: every value is null except 127.
        super(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                127,
                null);
    }
}
