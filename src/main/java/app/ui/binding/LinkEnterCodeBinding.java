/*
 * Binds a layout that holds a link button and a hint text. bind looks up the button and then the
 * hint, and throws NullPointerException naming the first id it cannot find. It builds the binding
 * with variant 1, so getRoot returns the root through getRootLayout's ConstraintLayout cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.ui.LinkButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinkEnterCodeBinding implements ViewBinding {
  /**
   * Variants 0 to 2 return the root through the ConstraintLayout cast; any other value returns it
   * uncast.
   */
  public final int variant;

  public final View rootView;

  public final View btnLinkEnterCode;

  public final View tvHint;

  public LinkEnterCodeBinding(View rootView, View btnLinkEnterCode, View tvHint, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.btnLinkEnterCode = btnLinkEnterCode;
    this.tvHint = tvHint;
  }

  /**
   * Throws ClassCastException if the root is not a ConstraintLayout.
   */
  public ConstraintLayout getRootLayout() {
    return (ConstraintLayout) rootView;
  }

  @Override
  public View getRoot() {
    switch (variant) {
      case 0:
      case 1:
      case 2:
        return getRootLayout();
      default:
        return rootView;
    }
  }

  public static LinkEnterCodeBinding bind(View rootView) {
    int id;
    missingId: {
      // The button is checked first, so when both views are absent the error names the button's
      // id.
      id = R.id.btn_link_enter_code;
      LinkButton btnLinkEnterCode = (LinkButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLinkEnterCode == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the bound root is of another
      // type.
      return new LinkEnterCodeBinding((ConstraintLayout) rootView, btnLinkEnterCode, tvHint, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
