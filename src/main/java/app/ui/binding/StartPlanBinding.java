/*
 * Binds a start-plan instructions layout. bind checks thirteen child ids in a fixed order, and
 * each one must exist or a NullPointerException names the first that is missing. It keeps only the
 * Group and the turn-off-data-switching text; the other eleven views are looked up only to confirm
 * they exist. The class holds no other state, and getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.brirevio.nomad.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StartPlanBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies visibility and elevation changes to every view it references,
   * so this field can show or hide several views at once.
   */
  public final Group startPlanGroup;

  public final TextView turnOffDataSwitchingText;

  public StartPlanBinding(ConstraintLayout rootView,
      Group startPlanGroup, TextView turnOffDataSwitchingText) {
    this.rootView = rootView;
    this.startPlanGroup = startPlanGroup;
    this.turnOffDataSwitchingText = turnOffDataSwitchingText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static StartPlanBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.group_start_plan;
      Group startPlanGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (startPlanGroup == null) {
        break missingId;
      }

      // From here on, each image and text lookup only confirms presence; a layout lacking any of
      // these ids fails bind even though the binding does not store that view.
      id = R.id.iv_roaming;
      ImageView ivRoaming = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRoaming == null) {
        break missingId;
      }

      id = R.id.iv_select_esim_for_data;
      ImageView ivSelectEsimForData = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelectEsimForData == null) {
        break missingId;
      }

      id = R.id.iv_start_your_plan_now;
      ImageView ivStartYourPlanNow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStartYourPlanNow == null) {
        break missingId;
      }

      id = R.id.iv_turn_on_esim;
      ImageView ivTurnOnEsim = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTurnOnEsim == null) {
        break missingId;
      }

      id = R.id.tv_make_sure_title;
      TextView tvMakeSureTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMakeSureTitle == null) {
        break missingId;
      }

      id = R.id.tv_roaming;
      TextView tvRoaming = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRoaming == null) {
        break missingId;
      }

      id = R.id.tv_select_esim;
      TextView tvSelectEsim = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectEsim == null) {
        break missingId;
      }

      id = R.id.tv_start_plan_content_1;
      TextView tvStartPlanContent1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStartPlanContent1 == null) {
        break missingId;
      }

      id = R.id.tv_start_plan_content_2;
      TextView tvStartPlanContent2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStartPlanContent2 == null) {
        break missingId;
      }

      id = R.id.tv_start_using_data;
      TextView tvStartUsingData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStartUsingData == null) {
        break missingId;
      }

      // This is one of only two views, along with the Group, that are passed on to the binding.
      id = R.id.tv_turn_off_data_switching;
      TextView turnOffDataSwitchingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (turnOffDataSwitchingText == null) {
        break missingId;
      }

      // The check comes after the kept text, so bind still throws here even when the text was
      // found.
      id = R.id.tv_turn_on_esim;
      TextView tvTurnOnEsim = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTurnOnEsim == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new StartPlanBinding((ConstraintLayout) rootView, startPlanGroup,
          turnOffDataSwitchingText);
    }
    // Reports the id of whichever lookup failed last, since each assignment to id comes just
    // before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
