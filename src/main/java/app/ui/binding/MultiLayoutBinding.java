/*
 * Holds a root ViewGroup, a content view and a variant that fixes the root's expected type. No
 * lookup happens here, so the caller must supply a variant that matches the root it passes.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class MultiLayoutBinding implements ViewBinding {
  public final int variant;

  public final ViewGroup rootView;

  public final View contentView;

  /**
   * A mismatch between the variant and the root's real type only fails later, with
   * ClassCastException in getRoot.
   */
  public MultiLayoutBinding(int variant, View contentView, ViewGroup rootView) {
    this.variant = variant;
    this.rootView = rootView;
    this.contentView = contentView;
  }

  // Shared by several layouts; the variant decides the type of the root view.
  @Override
  public View getRoot() {
    switch (variant) {
      case 0:
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (ScrollView) rootView;
      default:
        return (FrameLayout) rootView;
    }
  }
}
