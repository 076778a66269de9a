package com.brirevio.nomad.mobile.android.domain.model;

public final class FoodLandingItemModel extends LandingItemModel {
    public FoodLandingItemModel() {
        // Every argument is null except 127, the same as ThingsToDoLandingItemModel.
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
