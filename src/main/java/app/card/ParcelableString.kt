/*
 * Wraps a string as a parcelable entity whose equality, hash and text all come from the wrapped
 * value. It is written as a single parcel string, and CREATOR reads it back the same way.
 */
package app.card

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelableEntity

class ParcelableString(val value: String) : ParcelableEntity {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParcelableString) return false
        if (!value.equals(other.value)) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableString> = ParcelableStringCreator()
    }

    class ParcelableStringCreator : Parcelable.Creator<ParcelableString> {
        override fun createFromParcel(parcel: Parcel): ParcelableString {
            // The parcel must hold a non-null string at this position, or the !! throws.
            return ParcelableString(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ParcelableString?> {
            return arrayOfNulls(size)
        }
    }
}
