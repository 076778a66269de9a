/*
 * Wraps a layout whose ConstraintLayout root holds a BottomNavigationView with the ID bnv.
 */
package app.ui.binding;

import android.view.View;

import com.brirevio.nomad.mobile.android.R;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBinding;

public final class BottomNavBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final BottomNavigationView bnv;

    public BottomNavBinding(ConstraintLayout rootLayout, BottomNavigationView bnv) {
        this.rootLayout = rootLayout;
        this.bnv = bnv;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * There is no null check here: if bnv is absent, findViewById returns null and the bnv field
     * is left null. A root that is not a ConstraintLayout throws ClassCastException.
     */
    public static BottomNavBinding bind(View root) {
        return new BottomNavBinding((ConstraintLayout) root, root.findViewById(R.id.bnv));
    }
}
