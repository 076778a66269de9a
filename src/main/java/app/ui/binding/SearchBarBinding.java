/*
 * Binds a search bar made of an edit field, a background frame, an action icon and a cancel text.
 * bind looks up the four children in order and throws NullPointerException naming the first one
 * missing. It then builds the binding through the constructor, which fixes the variant at 2, so
 * getRoot returns rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding implements ViewBinding {
  /**
   * getRoot returns the background FrameLayout for variant 0 and rootLayout for any other value;
   * the constructor sets 2.
   */
  public final int variant;

  public final ConstraintLayout rootLayout;

  /**
   * searchEdit, searchBarBackground and actionIcon are stored as View even though the constructor
   * takes specific types, so readers must cast them back.
   */
  public final View searchEdit;

  public final View searchBarBackground;

  public final View actionIcon;

  public final TextView cancelText;

  public SearchBarBinding(ConstraintLayout rootView, EditText searchEdit,
      FrameLayout searchBarBg, ImageView ivAction,
      TextView tvCancel) {
    this.variant = 2;
    this.rootLayout = rootView;
    this.searchEdit = searchEdit;
    this.searchBarBackground = searchBarBg;
    this.actionIcon = ivAction;
    this.cancelText = tvCancel;
  }

  @Override
  public View getRoot() {
    switch (variant) {
      case 0:
        return (FrameLayout) searchBarBackground;
      default:
        return rootLayout;
    }
  }

  public static SearchBarBinding bind(View rootView) {
    int id;
    missingId: {
      // The lookup order sets which id the error names when several are absent: the edit field is
      // checked first and the cancel text last.
      id = R.id.edt_search;
      EditText searchEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.fl_search_bar_bg;
      FrameLayout searchBarBg = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchBarBg == null) {
        break missingId;
      }

      id = R.id.iv_action;
      ImageView ivAction = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SearchBarBinding((ConstraintLayout) rootView, searchEdit, searchBarBg, ivAction,
          tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
