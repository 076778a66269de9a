package splash;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brirevio.nomad.mobile.android.R;

import java.util.HashMap;

/** Leaves the splash for the main page; isOfflineMode says whether it opens in offline mode. */
public final class SplashNavArgs implements NavDirections {
    public final HashMap arguments = new HashMap();

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        Object isOfflineMode = arguments.get("isOfflineMode");
        result.putBoolean("isOfflineMode", isOfflineMode != null && (Boolean) isOfflineMode);
        return result;
    }

    @Override
    public int getActionId() {
        return R.id.action_splashFragment_to_mainPageFragment;
    }
}
