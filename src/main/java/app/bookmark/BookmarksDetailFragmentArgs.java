/*
 * Reads a detail screen's two navigation arguments out of a Bundle and holds them in one map that
 * the getters, equals, hashCode and toString all read. fromBundle demands a non-null "type" string
 * and treats "quickLinkModel" as optional. When the Bundle lacks that key it stores null under it,
 * so an instance it returns always has both keys. Value equality lets two argument sets read from
 * matching Bundles compare and hash alike.
 */
package app.bookmark;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.brirevio.nomad.mobile.android.domain.model.QuickLinkModel;

import java.io.Serializable;
import java.util.HashMap;

public final class BookmarksDetailFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name. The getters cast its values back, so a value of another type
     * put here fails with ClassCastException only when it is read.
     */
    public final HashMap arguments = new HashMap();

    public BookmarksDetailFragmentArgs() {
    }

    @NonNull
    public static BookmarksDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
        BookmarksDetailFragmentArgs __result = new BookmarksDetailFragmentArgs();
        // Gives the Bundle the app's class loader so a parcelled or serialized QuickLinkModel can
        // be rebuilt when it is read below.
        bundle.setClassLoader(BookmarksDetailFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("type")) {
            throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
        } else {
            String type;
            type = (String)bundle.getString("type");
            // A key that is present but mapped to null is rejected the same way as a missing one.
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            } else {
                __result.arguments.put("type", type);
                if (bundle.containsKey("quickLinkModel")) {
                    // This tests the class, not the value, so its outcome is fixed for a given
                    // QuickLinkModel; a stored null passes through the cast as null.
                    if (Parcelable.class.isAssignableFrom(QuickLinkModel.class) || Serializable.class.isAssignableFrom(QuickLinkModel.class)) {
                        __result.arguments.put("quickLinkModel", (QuickLinkModel)bundle.get("quickLinkModel"));
                    } else {
                        throw new UnsupportedOperationException(QuickLinkModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                } else {
                    // Storing null rather than skipping the key keeps containsKey true, which
                    // equals relies on when comparing with other instances from fromBundle.
                    __result.arguments.put("quickLinkModel", null);
                }

                return __result;
            }
        }
    }

    @Nullable
    public QuickLinkModel getQuickLinkModel() {
        return (QuickLinkModel)this.arguments.get("quickLinkModel");
    }

    @NonNull
    public String getType() {
        // Returns null on an instance from the no-argument constructor, whose map is empty.
        return (String)this.arguments.get("type");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object != null && this.getClass() == object.getClass()) {
                BookmarksDetailFragmentArgs that = (BookmarksDetailFragmentArgs)object;
                // A missing key and a key mapped to null count as different here, though both read
                // back as null.
                if (this.arguments.containsKey("type") != that.arguments.containsKey("type")) {
                    return false;
                } else if (this.getType() != null) {
                    if (this.getType().equals(that.getType())) {
                        return this.arguments.containsKey("quickLinkModel") != that.arguments.containsKey("quickLinkModel") ? false : this.getQuickLinkModel() != null ? this.getQuickLinkModel().equals(that.getQuickLinkModel()) : that.getQuickLinkModel() == null;

                    }
                } else if (that.getType() == null) {
                    return this.arguments.containsKey("quickLinkModel") != that.arguments.containsKey("quickLinkModel") ? false : this.getQuickLinkModel() != null ? this.getQuickLinkModel().equals(that.getQuickLinkModel()) : that.getQuickLinkModel() == null;

                }

                return false;
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // Hashes only the values. For example, type "a" (hash 97) with no link model gives
        // 31*1+97=128, then 31*128+0=3968. The key-presence difference that equals checks does not
        // change the hash, so equal objects still have equal hashes.
        int result = 1;
        result = 31 * result + (this.getType() != null ? this.getType().hashCode() : 0);
        result = 31 * result + (this.getQuickLinkModel() != null ? this.getQuickLinkModel().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BookmarksDetailFragmentArgs{type=" + this.getType() + ", quickLinkModel=" + this.getQuickLinkModel() + "}";
    }
}
