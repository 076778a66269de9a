/*
 * Wraps a ConstraintLayout root and its PrimaryButton child for a primary-button layout. getRoot
 * returns that root as is. The caller supplies both views, because the class does no lookup of its
 * own.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.ui.PrimaryButton;

import androidx.viewbinding.ViewBinding;

public final class PrimaryButtonLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final PrimaryButton primaryButton;

  public PrimaryButtonLayoutBinding(ConstraintLayout rootView,
      PrimaryButton primaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
