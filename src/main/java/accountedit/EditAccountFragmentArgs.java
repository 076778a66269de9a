/*
 * Turns a navigation Bundle into a map holding one boolean, isEdit, which defaults to true when
 * the Bundle lacks that key. fromBundle is the only code that fills the map, and getIsEdit,
 * equals, hashCode and toString all read that single entry back.
 */
package accountedit;

import android.os.Bundle;


import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class EditAccountFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static EditAccountFragmentArgs fromBundle(Bundle bundle) {
        EditAccountFragmentArgs __result = new EditAccountFragmentArgs();
        // The class loader is set before any value is read, so that the Bundle can unparcel values
        // of this app's classes.
        bundle.setClassLoader(EditAccountFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isEdit")) {
            __result.arguments.put("isEdit", Boolean.valueOf(bundle.getBoolean("isEdit")));
        } else {
            // A missing key is treated as editing, so a caller that passes no arguments still gets
            // true.
            __result.arguments.put("isEdit", Boolean.valueOf(true));
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsEdit() {
        // This needs the entry that fromBundle puts; on an instance whose map is empty, get
        // returns null and the unboxing throws NullPointerException.
        return ((Boolean) this.arguments.get("isEdit")).booleanValue();
    }

    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        EditAccountFragmentArgs that = (EditAccountFragmentArgs) object;
        if (this.arguments.containsKey("isEdit") == that.arguments.containsKey("isEdit") && getIsEdit() == that.getIsEdit()) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The result is 32 when isEdit is true and 31 when it is false.
        return 31 + (getIsEdit() ? 1 : 0);
    }

    public String toString() {
        return "EditAccountFragmentArgs{isEdit=" + getIsEdit() + "}";
    }
}
