/*
 * Marker interface grouping app entities that can be written to an Android Parcel.
 */
package app.parcel;

import android.os.Parcelable;

public interface ParcelableEntity extends Parcelable {
}
