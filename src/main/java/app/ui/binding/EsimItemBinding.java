/*
 * Binds one entry of the Esim list. bind() looks up eight required children of an already inflated
 * root in a fixed order and passes seven of them to the constructor, which assigns each to a
 * public field. A missing child stops the lookups at that point and raises a NullPointerException
 * naming the missing resource. The root is cast to ConstraintLayout and getRoot returns it
 * unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EsimItemBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final ImageView flagImage;
    public final ImageView selectImage;
    public final TextView iccidText;
    public final TextView nameAmountText;
    public final TextView orderIdText;
    public final TextView selectText;
    public final TextView timeText;

    /**
     * The first ImageView argument is stored as flagImage; bind() passes iv_flag in that position.
     */
    public EsimItemBinding(ConstraintLayout rootLayout, ImageView imageView, ImageView selectImage, TextView iccidText, TextView nameAmountText, TextView orderIdText, TextView selectText, TextView timeText) {
        this.rootLayout = rootLayout;
        this.flagImage = imageView;
        this.selectImage = selectImage;
        this.iccidText = iccidText;
        this.nameAmountText = nameAmountText;
        this.orderIdText = orderIdText;
        this.selectText = selectText;
        this.timeText = timeText;
    }

    public static EsimItemBinding bind(View rootView) {
        int id;
        // Each failed check records the ID and breaks out of this block. The return runs only when
        // all eight lookups succeed.
        missingId: {
            // fl_select_action has to exist for binding to succeed, but it is only checked and is
            // not passed to the constructor, so no field exposes it.
            FrameLayout flSelectAction = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_select_action);
            if (flSelectAction == null) {
                id = R.id.fl_select_action;
                break missingId;
            }

            ImageView ivFlag = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_flag);
            if (ivFlag == null) {
                id = R.id.iv_flag;
                break missingId;
            }

            ImageView ivSelect = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_select);
            if (ivSelect == null) {
                id = R.id.iv_select;
                break missingId;
            }

            TextView tvIccid = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_iccid);
            if (tvIccid == null) {
                id = R.id.tv_iccid;
                break missingId;
            }

            TextView tvNameAndAmount = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name_and_amount);
            if (tvNameAndAmount == null) {
                id = R.id.tv_name_and_amount;
                break missingId;
            }

            TextView tvOrderId = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_order_id);
            if (tvOrderId == null) {
                id = R.id.tv_order_id;
                break missingId;
            }

            TextView tvSelect = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_select);
            if (tvSelect == null) {
                id = R.id.tv_select;
                break missingId;
            }

            TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_time);
            if (tvTime == null) {
                id = R.id.tv_time;
                break missingId;
            }

            return new EsimItemBinding((ConstraintLayout) rootView, ivFlag, ivSelect, tvIccid, tvNameAndAmount, tvOrderId, tvSelect, tvTime);
        }
        // Example: a root without tv_order_id passes the first five checks and sets id to
        // R.id.tv_order_id. The exception message then ends with that ID's full name, in the form
        // package:type/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
