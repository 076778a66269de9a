/*
 * Binds a grid of four photo slots plus a text for the count of extra photos. Three constructors
 * differ in parameter types and order, and each one sets a fixed variant of 0, 1 or 2. bind uses
 * the third constructor, so bound instances always have variant 2. getRoot and getRootLayout
 * return the same ConstraintLayout whatever the variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.ui.ShapeableImageViewWrap;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotoGridBinding implements ViewBinding {
  /**
   * Only the constructors set this; no method here reads it.
   */
  public final int variant;

  public final ConstraintLayout rootLayout;

  public final TextView moreCountText;

  public final View photoTopLeft;

  public final View photoTopRight;

  public final View photoBottomLeft;

  public final View photoBottomRight;

  /**
   * Variant 0: the first three photo slots arrive as TextView and the last slot as any View.
   */
  public PhotoGridBinding(ConstraintLayout rootLayout, TextView moreCountText,
      TextView photoTopLeft, TextView photoTopRight, TextView photoBottomLeft,
      View photoBottomRight) {
    this.variant = 0;
    this.rootLayout = rootLayout;
    this.moreCountText = moreCountText;
    this.photoTopLeft = photoTopLeft;
    this.photoTopRight = photoTopRight;
    this.photoBottomLeft = photoBottomLeft;
    this.photoBottomRight = photoBottomRight;
  }

  /**
   * Variant 1: the parameter order differs from the field order. The last two are both TextView,
   * so swapping moreCountText and photoTopLeft at a call site still compiles.
   */
  public PhotoGridBinding(ConstraintLayout rootLayout, ConstraintLayout photoTopRight,
      ImageView photoBottomLeft, ShapeableImageView photoBottomRight,
      TextView moreCountText, TextView photoTopLeft) {
    this.variant = 1;
    this.rootLayout = rootLayout;
    this.photoTopRight = photoTopRight;
    this.photoBottomLeft = photoBottomLeft;
    this.photoBottomRight = photoBottomRight;
    this.moreCountText = moreCountText;
    this.photoTopLeft = photoTopLeft;
  }

  /**
   * Variant 2: the four ShapeableImageViewWrap slots come in field order, followed by the text.
   */
  public PhotoGridBinding(ConstraintLayout rootLayout,
      ShapeableImageViewWrap photoTopLeft, ShapeableImageViewWrap photoTopRight,
      ShapeableImageViewWrap photoBottomLeft, ShapeableImageViewWrap photoBottomRight,
      TextView moreCountText) {
    this.variant = 2;
    this.rootLayout = rootLayout;
    this.photoTopLeft = photoTopLeft;
    this.photoTopRight = photoTopRight;
    this.photoBottomLeft = photoBottomLeft;
    this.photoBottomRight = photoBottomRight;
    this.moreCountText = moreCountText;
  }

  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Looks up five children in a fixed order; the first one absent ends the block and is named in
   * the NullPointerException.
   */
  public static PhotoGridBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_photo1;
      ShapeableImageViewWrap ivPhoto1 = (ShapeableImageViewWrap) ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto1 == null) {
        break missingId;
      }

      id = R.id.iv_photo2;
      ShapeableImageViewWrap ivPhoto2 = (ShapeableImageViewWrap) ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto2 == null) {
        break missingId;
      }

      id = R.id.iv_photo3;
      ShapeableImageViewWrap ivPhoto3 = (ShapeableImageViewWrap) ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto3 == null) {
        break missingId;
      }

      // This view becomes photoBottomRight, so the fourth slot holds the image tied to the
      // extra-photos text.
      id = R.id.iv_photo_more;
      ShapeableImageViewWrap ivPhotoMore = (ShapeableImageViewWrap) ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoMore == null) {
        break missingId;
      }

      id = R.id.tv_photo_more;
      TextView tvPhotoMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoMore == null) {
        break missingId;
      }

      // The argument types pick the third constructor, which gives variant 2; the root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new PhotoGridBinding((ConstraintLayout) rootView, ivPhoto1, ivPhoto2, ivPhoto3, ivPhotoMore,
          tvPhotoMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
