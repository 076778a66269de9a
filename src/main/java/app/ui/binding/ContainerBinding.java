/*
 * Pairs a root view with a content view and a variant number. getRoot returns the root, cast to
 * ConstraintLayout when the variant is 0.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
  public final int variant;

  public final View rootLayout;

  public final View contentView;

  /**
   * The parameter type is ConstraintLayout and this is the only assignment, so both getRoot
   * branches return that same object.
   */
  public ContainerBinding(ConstraintLayout rootView, View contentView, int variant) {
    this.variant = variant;
    this.rootLayout = rootView;
    this.contentView = contentView;
  }

  @Override
  public View getRoot() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootLayout;
      default:
        return rootLayout;
    }
  }
}
