/*
 * Fills one binding class from two layouts. bind wraps an existing root, finds a TabLayout and
 * sets variant 0. inflate inflates a bank-list layout, adds it to the parent, finds a RecyclerView
 * and sets variant 1. getRoot casts the root to match the variant.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.brirevio.nomad.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabLayoutBinding implements ViewBinding {
  /**
   * Variant 0 makes getRoot cast to ConstraintLayout, 1 casts to LinearLayout, and any other value
   * returns the root uncast.
   */
  public final int variant;

  public final View rootView;

  /**
   * Holds the TabLayout when built by bind and the RecyclerView when built by inflate; both are
   * ViewGroups, so each fits the field.
   */
  public final ViewGroup contentView;

  public TabLayoutBinding(int variant, View rootView, ViewGroup contentView) {
    this.variant = variant;
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  public View getRoot() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (LinearLayout) rootView;
      default:
        return rootView;
    }
  }

  public static TabLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new TabLayoutBinding(0, (ConstraintLayout) rootView, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TabLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The view is inflated unattached and then added on the next line, so inflate always attaches
    // it and needs a non-null parent.
    View root = inflater.inflate(R.layout.stripe_bank_list_payment_method, parent, false);
    // The root is added before the lookup, so if the RecyclerView is missing the exception is
    // thrown with the view already in the parent.
    parent.addView(root);
    int id;
    missingId: {
      id = R.id.bank_list;
      RecyclerView bankList = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (bankList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new TabLayoutBinding(1, (LinearLayout) root, bankList);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
