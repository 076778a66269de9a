package app.navargs;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * The SMS router's arguments: the action to forward to (actionId, required) and the arguments it
 * hands on, kept as they came.
 */
public final class SmsRouterArgs implements NavArgs {
  public final HashMap arguments = new HashMap();
  private final Bundle bundle = new Bundle();

  /**
   * Throws IllegalArgumentException when actionId is missing.
   */
  public static SmsRouterArgs fromBundle(Bundle bundle) {
    SmsRouterArgs __result = new SmsRouterArgs();
    bundle.setClassLoader(SmsRouterArgs.class.getClassLoader());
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
