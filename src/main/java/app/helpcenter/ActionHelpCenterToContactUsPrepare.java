/*
 * Navigation action from the help center to the contact-us preparation screen, carrying an
 * optional SelectedOrderInfo and a category string. Setters store each argument in the shared
 * values map and return this for chaining. getArguments reads the same map to build the Bundle
 * used when the action is navigated, and the getters, equals, hashCode and toString read it too.
 * Keys never set still appear in the Bundle with a null value.
 */
package app.helpcenter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.business.profile.help_center.bean.SelectedOrderInfo;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionHelpCenterToContactUsPrepare implements NavDirections {
    /**
     * Maps argument name to value; whether a key is present matters to equals even when the stored
     * value is null.
     */
    public final HashMap values = new HashMap();

    public ActionHelpCenterToContactUsPrepare() {
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.values.containsKey("selectedOrderInfo")) {
            SelectedOrderInfo selectedOrderInfo = (SelectedOrderInfo) this.values.get("selectedOrderInfo");
            // SelectedOrderInfo goes in through putParcelable when the class implements Parcelable
            // or the value is null; otherwise through putSerializable. A non-null value of a class
            // that is neither throws UnsupportedOperationException.
            if (!Parcelable.class.isAssignableFrom(SelectedOrderInfo.class) && selectedOrderInfo != null) {
                if (Serializable.class.isAssignableFrom(SelectedOrderInfo.class)) {
                    result.putSerializable("selectedOrderInfo", (Serializable) Serializable.class.cast(selectedOrderInfo));
                } else {
                    throw new UnsupportedOperationException(SelectedOrderInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                result.putParcelable("selectedOrderInfo", (Parcelable) Parcelable.class.cast(selectedOrderInfo));
            }
        } else {
            // An unset argument is still written as null, so the receiving side always finds the
            // key.
            result.putSerializable("selectedOrderInfo", null);
        }
        if (this.values.containsKey("category")) {
            result.putString("category", (String) this.values.get("category"));
        } else {
            result.putString("category", null);
        }
        return result;
    }

    public ActionHelpCenterToContactUsPrepare setSelectedOrderInfo(SelectedOrderInfo selectedOrderInfo) {
        this.values.put("selectedOrderInfo", selectedOrderInfo);
        return this;
    }

    public ActionHelpCenterToContactUsPrepare setCategory(String category) {
        this.values.put("category", category);
        return this;
    }

    @Override
    public int getActionId() {
        return R.id.action_helpCenterFragment_to_contactUsPrepareFragment;
    }

    public SelectedOrderInfo getSelectedOrderInfo() {
        return (SelectedOrderInfo) this.values.get("selectedOrderInfo");
    }

    public String getCategory() {
        return (String) this.values.get("category");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        ActionHelpCenterToContactUsPrepare that = (ActionHelpCenterToContactUsPrepare) object;
        // Two actions differ if one had the argument set and the other did not, even if both
        // values are null, though getArguments would give them identical Bundles.
        if (this.values.containsKey("selectedOrderInfo") != that.values.containsKey("selectedOrderInfo")) {
            return false;
        }
        if (getSelectedOrderInfo() != null) {
            if (!getSelectedOrderInfo().equals(that.getSelectedOrderInfo())) {
                return false;
            }
        } else if (that.getSelectedOrderInfo() != null) {
            return false;
        }
        if (this.values.containsKey("category") != that.values.containsKey("category")) {
            return false;
        }
        if (getCategory() != null) {
            if (!getCategory().equals(that.getCategory())) {
                return false;
            }
        } else if (that.getCategory() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each value hash (0 for null) in with 31, then adds the action id. With both
        // arguments null this is (31*31)*31 + id = 29791 + id. Only values are hashed, not key
        // presence, so equal actions keep equal hashes.
        return (((((getSelectedOrderInfo() != null ? getSelectedOrderInfo().hashCode() : 0) + 31) * 31) + (getCategory() != null ? getCategory().hashCode() : 0)) * 31) + getActionId();
    }

    @Override
    public String toString() {
        return "ActionHelpCenterFragmentToContactUsPrepareFragment(actionId=" + getActionId() + "){" + "selectedOrderInfo=" + getSelectedOrderInfo() + ", " + "category=" + getCategory() + "}";
    }
}
