/*
 * Reads the grouped eSIM model a fragment was opened with out of its Bundle and exposes it with
 * value equality. fromBundle fills the values map. An instance built with the no-argument
 * constructor starts with an empty map, so getGroupedESimModel returns null until something puts
 * the entry.
 */
package app.esim.chatbot;

import android.os.Bundle;
import android.os.Parcelable;


import com.brirevio.nomad.mobile.android.domain.model.GroupedESimModel;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class ChatbotPrepareFragmentArgs implements NavArgs {
    public final HashMap values;

    public ChatbotPrepareFragmentArgs() {
        this.values = new HashMap();
    }

    public static ChatbotPrepareFragmentArgs fromBundle(Bundle bundle) {
        ChatbotPrepareFragmentArgs __result = new ChatbotPrepareFragmentArgs();
        // The class loader is set before any read so that the bundle can rebuild the model class
        // when the value is unparceled.
        bundle.setClassLoader(ChatbotPrepareFragmentArgs.class.getClassLoader());
        // The key is required. A bundle whose key maps to null still passes this check and yields
        // a null model.
        if (!bundle.containsKey("groupedESimModel")) {
            throw new IllegalArgumentException("Required argument \"groupedESimModel\" is missing and does not have an android:defaultValue");
        }
        // Fails before the cast when the model type can be stored in a Bundle neither as
        // Parcelable nor as Serializable.
        if (!Parcelable.class.isAssignableFrom(GroupedESimModel.class)
                && !Serializable.class.isAssignableFrom(GroupedESimModel.class)) {
            throw new UnsupportedOperationException(GroupedESimModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        GroupedESimModel groupedESimModel = (GroupedESimModel) bundle.get("groupedESimModel");
        __result.values.put("groupedESimModel", groupedESimModel);
        return __result;
    }

    public GroupedESimModel getGroupedESimModel() {
        return (GroupedESimModel) this.values.get("groupedESimModel");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ChatbotPrepareFragmentArgs that = (ChatbotPrepareFragmentArgs) object;
        // Key presence is compared first, so an empty instance never equals one filled by
        // fromBundle, even one holding null.
        if (this.values.containsKey("groupedESimModel") != that.values.containsKey("groupedESimModel")) {
            return false;
        }
        if (getGroupedESimModel() != null) {
            if (!getGroupedESimModel().equals(that.getGroupedESimModel())) {
                return false;
            }
        } else if (that.getGroupedESimModel() != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 31 + (getGroupedESimModel() != null ? getGroupedESimModel().hashCode() : 0);
    }

    public String toString() {
        return "ChatbotPrepareFragmentArgs{groupedESimModel=" + getGroupedESimModel() + "}";
    }
}
