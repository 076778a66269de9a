/*
 * Builds a transaction on the activity's support FragmentManager that places the given fragment in
 * R.id.fragment_container under the given tag. It then passes the same tag to the transaction's d
 * call and ends with j(true). Nothing happens when d9_2.p for the activity and tag is false.
 */
package picker;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.internal.measurement.d9_2;
import com.brirevio.nomad.mobile.android.R;

public final class FragmentTransactions {
    public static void addFragment(FragmentActivity activity, String tag, PermissionAwareFragment fragment) {
        if (d9_2.p(activity, tag)) {
            FragmentManager manager = activity.getSupportFragmentManager();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
            // 1 is the add operation
            transaction.f(R.id.fragment_container, fragment, tag, 1);
            transaction.d(tag);
            transaction.j(true);
        }
    }
}
