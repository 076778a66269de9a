/*
 * Binds a payment-method row that holds a root view and one label view. inflate creates the layout
 * without attaching it, finds the label by id and builds the binding with variant 2, so getRoot
 * later casts the root to LinearLayout. A missing label raises NullPointerException naming the
 * resource id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddPaymentMethodRowBinding implements ViewBinding {
  /**
   * Variants 0 and 1 make getRoot cast to ConstraintLayout, 2 casts to LinearLayout, and any other
   * value casts to FrameLayout; a root of another type throws ClassCastException there.
   */
  public final int variant;

  public final ViewGroup rootView;

  public final View label;

  public AddPaymentMethodRowBinding(int variant, View label, ViewGroup rootView) {
    this.variant = variant;
    this.rootView = rootView;
    this.label = label;
  }

  // Shared by several layouts; the variant decides the type of the root view.
  @Override
  public View getRoot() {
    switch (variant) {
      case 0:
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (LinearLayout) rootView;
      default:
        return (FrameLayout) rootView;
    }
  }

  public static AddPaymentMethodRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Passing false means the parent only supplies layout parameters, so the caller must add the
    // returned root itself.
    View root = inflater.inflate(R.layout.stripe_add_payment_method_row, parent, false);
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, which the error message then names.
    missingId: {
      id = R.id.label;
      AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (label == null) {
        break missingId;
      }

      return new AddPaymentMethodRowBinding(2, label, (LinearLayout) root);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
