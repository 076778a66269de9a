/*
 * Reads the PlaceModel stored under "LOCATION_OBJ" from a Bundle through the type-checked
 * getSerializable overload.
 */
package app.discover;

import android.os.Bundle;

import com.brirevio.nomad.mobile.android.domain.model.PlaceModel;

import java.io.Serializable;

public final class PlaceArgs {
    public static Serializable getLocationObject(Bundle bundle) {
        return bundle.getSerializable("LOCATION_OBJ", PlaceModel.class);
    }
}
