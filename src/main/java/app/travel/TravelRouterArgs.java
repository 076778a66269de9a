package app.travel;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * The Travel router's arguments: the action to forward to (actionId, required) and the arguments
 * it hands on (forwardActionId, questionnaireType, getShortlistItemReqModel, placeId), as they came.
 */
public final class TravelRouterArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  /**
   * Throws IllegalArgumentException when actionId is missing.
   */
  public static TravelRouterArgs fromBundle(Bundle bundle) {
    TravelRouterArgs __result = new TravelRouterArgs();
    bundle.setClassLoader(TravelRouterArgs.class.getClassLoader());
    if (!bundle.containsKey("actionId")) {
      throw new IllegalArgumentException("Required argument \"actionId\" is missing and does not have an android:defaultValue");
    }
    for (String key : bundle.keySet()) {
      __result.arguments.put(key, bundle.get(key));
    }
    return __result;
  }

  public int actionId() {
    return (int) arguments.get("actionId");
  }
}
