/*
 * Holds a ConstraintLayout root and a title TextView. getRoot returns the root, and the caller
 * passes in both views already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TitleTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView titleText;

  public TitleTextBinding(ConstraintLayout rootView, TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
