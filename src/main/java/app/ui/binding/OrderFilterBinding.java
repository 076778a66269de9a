/*
 * Inflates the order filter layout and collects its apply button and its two order radio buttons.
 * inflate looks up six views by id in a fixed order and stops at the first one that is absent,
 * naming it in a NullPointerException. The result keeps only three children and the
 * ConstraintLayout root, which getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.ui.PrimaryButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderFilterBinding implements ViewBinding {
    public final PrimaryButton applyButton;
    public final RadioButton orderLatestButton;
    public final RadioButton orderOldestButton;
    public final ConstraintLayout rootLayout;

    public OrderFilterBinding(ConstraintLayout rootLayout, PrimaryButton applyButton, RadioButton orderLatestButton, RadioButton orderOldestButton) {
        this.rootLayout = rootLayout;
        this.applyButton = applyButton;
        this.orderLatestButton = orderLatestButton;
        this.orderOldestButton = orderOldestButton;
    }

    // Inflates without a parent; the radio group and divider lines are only checked for presence.
    public static OrderFilterBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back detached, and its XML
        // layout_ attributes get no LayoutParams until it is attached somewhere.
        View rootView = inflater.inflate(R.layout.layout_order_filter, null, false);
        // id always holds the last id looked up, so on failure it names the first view that was
        // missing.
        int id = R.id.cb_apply;
        PrimaryButton applyButton = (PrimaryButton) ViewBindings.findChildViewById(rootView, R.id.cb_apply);
        if (applyButton != null) {
            id = R.id.rb_order_by_latest;
            RadioButton orderByLatest = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.rb_order_by_latest);
            if (orderByLatest != null) {
                id = R.id.rb_order_by_oldest;
                RadioButton orderByOldest = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.rb_order_by_oldest);
                if (orderByOldest != null) {
                    id = R.id.rg_order;
                    RadioGroup orderByGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.rg_order);
                    if (orderByGroup != null) {
                        id = R.id.v_line;
                        View line1 = ViewBindings.findChildViewById(rootView, R.id.v_line);
                        if (line1 != null) {
                            id = R.id.v_line2;
                            View line2 = ViewBindings.findChildViewById(rootView, R.id.v_line2);
                            if (line2 != null) {
                                // The root view is cast to ConstraintLayout, so a layout with a
                                // different root type throws ClassCastException here.
                                return new OrderFilterBinding((ConstraintLayout) rootView, applyButton, orderByLatest, orderByOldest);
                            }
                        }
                    }
                }
            }
        }
        // For example, if rb_order_by_oldest is absent, id was last set to that id, and
        // getResourceName gives its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
