/*
 * Wraps a ConstraintLayout root and a divider view for a divider layout. getRoot returns the root,
 * and the caller supplies both views already found.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DividerLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final View dividerView;

  public DividerLayoutBinding(ConstraintLayout rootView, View divider,
      int variant) {
    this.rootView = rootView;
    this.dividerView = divider;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
