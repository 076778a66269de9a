/*
 * Holds a ConstraintLayout root and its PrimaryButton child. getRoot returns the root unchanged.
 * No lookup happens here, so the caller must pass both views already resolved.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.ui.PrimaryButton;

import androidx.viewbinding.ViewBinding;

public final class ConfirmButtonBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final PrimaryButton primaryButton;

  public ConfirmButtonBinding(ConstraintLayout rootView,
      PrimaryButton primaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
