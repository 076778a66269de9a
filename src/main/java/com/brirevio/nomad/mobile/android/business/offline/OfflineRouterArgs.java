package com.brirevio.nomad.mobile.android.business.offline;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * The offline router's arguments: the action to forward to (actionId, required) and the arguments it
 * hands on, kept as they came.
 */
public final class OfflineRouterArgs implements NavArgs {
  public final HashMap arguments = new HashMap();
  private final Bundle bundle = new Bundle();

  /**
   * Throws IllegalArgumentException when actionId is missing.
   */
  public static OfflineRouterArgs fromBundle(Bundle bundle) {
    OfflineRouterArgs __result = new OfflineRouterArgs();
    bundle.setClassLoader(OfflineRouterArgs.class.getClassLoader());
    if (!bundle.containsKey("actionId")) {
      throw new IllegalArgumentException("Required argument \"actionId\" is missing and does not have an android:defaultValue");
    }
    __result.bundle.putAll(bundle);
    for (String key : bundle.keySet()) {
      __result.arguments.put(key, bundle.get(key));
    }
    return __result;
  }

  public int actionId() {
    return (int) arguments.get("actionId");
  }

  public Bundle toBundle() {
    return new Bundle(bundle);
  }
}
