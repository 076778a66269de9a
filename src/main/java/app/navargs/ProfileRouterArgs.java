package app.navargs;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * The Profile router's arguments: the action to forward to (actionId, required) and the optional
 * forwardActionId and orderModel it hands on.
 */
public final class ProfileRouterArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  /**
   * Throws IllegalArgumentException when actionId is missing.
   */
  public static ProfileRouterArgs fromBundle(Bundle bundle) {
    ProfileRouterArgs __result = new ProfileRouterArgs();
    bundle.setClassLoader(ProfileRouterArgs.class.getClassLoader());
    if (!bundle.containsKey("actionId")) {
      throw new IllegalArgumentException("Required argument \"actionId\" is missing and does not have an android:defaultValue");
    }
    __result.arguments.put("actionId", bundle.getInt("actionId"));
    if (bundle.containsKey("forwardActionId")) {
      __result.arguments.put("forwardActionId", bundle.getInt("forwardActionId"));
    }
    if (bundle.containsKey("orderModel")) {
      __result.arguments.put("orderModel", bundle.get("orderModel"));
    }
    return __result;
  }

  public int actionId() {
    return (int) arguments.get("actionId");
  }
}
