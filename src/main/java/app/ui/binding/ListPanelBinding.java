/*
 * Stores a caller-provided ConstraintLayout root and RecyclerView and returns the root through the
 * ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListPanelBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    /**
     * Taken as given from the constructor; the binding does not look it up in rootLayout.
     */
    public final RecyclerView recyclerView;

    public ListPanelBinding(ConstraintLayout rootLayout, RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
