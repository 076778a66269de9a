package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import e6.a_2;

/**
 * Pairs a ConstraintLayout root with its BottomNavigationView; getRoot always returns the root
 * given at construction.
 */
public final class BottomNavBinding implements a_2 {
    public final ConstraintLayout rootLayout;

    public final BottomNavigationView navigationView;

    public BottomNavBinding(ConstraintLayout rootLayout, BottomNavigationView navigationView) {
        this.rootLayout = rootLayout;
        this.navigationView = navigationView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
