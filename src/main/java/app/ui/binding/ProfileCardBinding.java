/*
 * Binds a profile card with an avatar, a badge, an icon and two texts inside a root whose type
 * depends on the variant. The caller supplies every view and the variant.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class ProfileCardBinding implements ViewBinding {
  /**
   * Variant 1 makes getRoot cast to FrameLayout; 0 and every other value cast to ConstraintLayout.
   */
  public final int variant;

  public final ViewGroup rootLayout;

  public final View avatarImage;

  public final View badge;

  public final View icon;

  public final TextView primaryText;

  public final TextView secondaryText;

  /**
   * The parameters have specific view types, but avatarImage, badge and icon are stored as View,
   * so code reading those fields must cast them back to use type-specific methods.
   */
  public ProfileCardBinding(ViewGroup rootLayout,
      ShapeableImageView avatarImage, ImageView badge,
      AppCompatImageView icon, TextView primaryText,
      TextView secondaryText, int variant) {
    this.variant = variant;
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.badge = badge;
    this.icon = icon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  // Shared by several layouts; the variant decides the type of the root view.
  @Override
  public View getRoot() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootLayout;
      case 1:
        return (FrameLayout) rootLayout;
      default:
        return (ConstraintLayout) rootLayout;
    }
  }
}
