/*
 * Pulls the one required OfflineESimModel out of a navigation Bundle and keeps it in a map for
 * getOfflineESimModel. It checks, in this order, that the key is present, that the model class is
 * Parcelable or Serializable, and that the value is non-null.
 */
package app.nav.offline;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.brirevio.nomad.mobile.android.domain.model.OfflineESimModel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The offline instructions page's arguments: the one required OfflineESimModel that
 * OfflineDataPlansToInstructionsAction puts.
 */
public final class OfflineInstructionsArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  public static OfflineInstructionsArgs fromBundle(Bundle bundle) {
    OfflineInstructionsArgs __result = new OfflineInstructionsArgs();
    bundle.setClassLoader(OfflineInstructionsArgs.class.getClassLoader());
    if (!bundle.containsKey("offlineESimModel")) {
      throw new IllegalArgumentException("Required argument \"offlineESimModel\" is missing and does not have an android:defaultValue");
    }
    OfflineESimModel offlineESimModel;
    // The type test runs before any read. It depends only on the fixed class, so it passes or
    // fails the same way on each call.
    if (Parcelable.class.isAssignableFrom(OfflineESimModel.class) || Serializable.class.isAssignableFrom(OfflineESimModel.class)) {
      offlineESimModel = (OfflineESimModel) bundle.get("offlineESimModel");
    } else {
      throw new UnsupportedOperationException(OfflineESimModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
    }
    if (offlineESimModel == null) {
      throw new IllegalArgumentException("Argument \"offlineESimModel\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("offlineESimModel", offlineESimModel);
    return __result;
  }

  public OfflineESimModel getOfflineESimModel() {
    // Returns null for an instance made by the implicit constructor, whose map is empty; an
    // instance from fromBundle always holds a model.
    return (OfflineESimModel) arguments.get("offlineESimModel");
  }
}
