/*
 * Navigation arguments for a promo detail screen, kept in a map under "position" and "promos".
 * fromBundle fills the map, checking each key in turn and throwing on a missing or null value.
 * getPosition and getPromos read the values back, and equals, hashCode and toString are built on
 * those getters.
 */
package app.promo.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.brirevio.nomad.mobile.android.domain.model.PromoRspModel;

import java.io.Serializable;
import java.util.HashMap;

public final class PromosDetailArgs implements NavArgs {
    public final HashMap arguments = new HashMap<>();

    public static PromosDetailArgs fromBundle(Bundle bundle) {
        PromosDetailArgs result = new PromosDetailArgs();
        // Set before any read so that PromoRspModel is unmarshalled with this class's class
        // loader.
        bundle.setClassLoader(PromosDetailArgs.class.getClassLoader());
        // position is checked first, so a bundle missing both keys reports position.
        if (!bundle.containsKey("position")) {
            throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
        }
        int position = bundle.getInt("position");
        HashMap arguments = result.arguments;
        arguments.put("position", position);
        if (!bundle.containsKey("promos")) {
            throw new IllegalArgumentException("Required argument \"promos\" is missing and does not have an android:defaultValue");
        }
        // Guards the read below: PromoRspModel must be Parcelable or Serializable to be read from
        // a bundle, otherwise UnsupportedOperationException is thrown.
        if (!Parcelable.class.isAssignableFrom(PromoRspModel.class)
                && !Serializable.class.isAssignableFrom(PromoRspModel.class)) {
            throw new UnsupportedOperationException(PromoRspModel.class.getName()
                    .concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        PromoRspModel promos = (PromoRspModel) bundle.get("promos");
        if (promos == null) {
            throw new IllegalArgumentException("Argument \"promos\" is marked as non-null but was passed a null value.");
        }
        arguments.put("promos", promos);
        return result;
    }

    public final int getPosition() {
        // Unboxes the stored Integer, so a map without "position" throws NullPointerException
        // here.
        return (Integer) arguments.get("position");
    }

    public final PromoRspModel getPromos() {
        return (PromoRspModel) arguments.get("promos");
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class otherClass = o.getClass();
            if (PromosDetailArgs.class == otherClass) {
                PromosDetailArgs that = (PromosDetailArgs) o;
                HashMap arguments = this.arguments;
                boolean containsKey = arguments.containsKey("position");
                HashMap otherArguments = that.arguments;
                if (containsKey != otherArguments.containsKey("position")) {
                    return false;
                }
                // Once presence matches on both sides, the positions are compared by value.
                if (getPosition() != that.getPosition()) {
                    return false;
                }
                if (arguments.containsKey("promos") != otherArguments.containsKey("promos")) {
                    return false;
                }
                if (getPromos() != null ? !getPromos().equals(that.getPromos()) : that.getPromos() != null) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, position 2 with null promos gives (2 + 31) * 31 + 0 = 1023.
        return (getPosition() + 31) * 31 + (getPromos() != null ? getPromos().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "PromosDetailViewFragmentArgs{position=" + getPosition() + ", promos=" + getPromos() + "}";
    }
}
