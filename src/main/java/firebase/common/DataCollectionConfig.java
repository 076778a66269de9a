package firebase.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import compat.ContextHelper;
import events.DataCollectionListener;

/**
 * Holds the default data collection flag. The persisted shared preference takes precedence; when
 * it is absent, the flag is read from the 'AndroidManifest' metadata.
 */
public final class DataCollectionConfig {
  public final DataCollectionListener listener;

  public final boolean dataCollectionEnabled;

  /** Reads the default data collection flag stored under the given persistence key. */
  public DataCollectionConfig(Context context, String persistenceKey, DataCollectionListener listener) {
    // The preferences file name carries persistenceKey, so each key keeps its own stored flag.
    Context appContext = ContextHelper.storageContext(context);
    SharedPreferences sharedPreferences =
        appContext.getSharedPreferences(
            "com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
    this.listener = listener;
    this.dataCollectionEnabled = readAutoDataCollectionEnabled(sharedPreferences, appContext);
  }

  /** Reads the auto data collection flag from disk or metadata. */
  private boolean readAutoDataCollectionEnabled(
      SharedPreferences sharedPreferences, Context context) {
    // A stored preference wins even when it is false. The true given to getBoolean only applies if
    // the key vanishes between contains() and the read.
    if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
      return sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
    } else {
      return readDataCollectionDefaultConfigFromPackageManager(context);
    }
  }

  /** Reads the auto data collection flag from metadata, and returns true if not present. */
  private boolean readDataCollectionDefaultConfigFromPackageManager(Context context) {
    try {
      PackageManager packageManager = context.getPackageManager();
      if (packageManager != null) {
        ApplicationInfo applicationInfo =
            packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null) {
          // A missing meta-data bundle and a missing key both fall through to true, as does a
          // NameNotFoundException.
          if (applicationInfo.metaData != null
              && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
            // Bundle.getBoolean yields false if the manifest value is not a boolean.
            return applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
          }
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      // Fall through to the default.
    }

    // If read config from PackageManager failed, return "enabled" (true).
    return true;
  }
}
