package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.R;

import e6.a_2;
import ty.ViewFinder;

/**
 * Binds a list row in which every view field is required and set once in the constructor.
 */
public final class EsimItemBinding implements a_2 {
    public final ConstraintLayout rootLayout;

    public final ImageView flagImage;
    public final ImageView selectImage;
    public final TextView iccidText;
    public final TextView nameAmountText;
    public final TextView orderIdText;
    public final TextView selectText;
    public final TextView timeText;

    /**
     * Argument order must match the field order: flag image, select image, then the ICCID,
     * name-and-amount, order ID, select and time texts.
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

    /**
     * Checks eight child IDs in a fixed order and throws for the first one absent, naming it by
     * its resource name.
     */
    public static EsimItemBinding bind(View rootView) {
        int id;
        missingId: {
            // fl_select_action must be present for binding to succeed, but it is not kept in any
            // field.
            FrameLayout flSelectAction = (FrameLayout) ViewFinder.findChildView(R.id.fl_select_action, rootView);
            if (flSelectAction == null) {
                id = R.id.fl_select_action;
                break missingId;
            }

            ImageView ivFlag = (ImageView) ViewFinder.findChildView(R.id.iv_flag, rootView);
            if (ivFlag == null) {
                id = R.id.iv_flag;
                break missingId;
            }

            ImageView ivSelect = (ImageView) ViewFinder.findChildView(R.id.iv_select, rootView);
            if (ivSelect == null) {
                id = R.id.iv_select;
                break missingId;
            }

            TextView tvIccid = (TextView) ViewFinder.findChildView(R.id.tv_iccid, rootView);
            if (tvIccid == null) {
                id = R.id.tv_iccid;
                break missingId;
            }

            TextView tvNameAndAmount = (TextView) ViewFinder.findChildView(R.id.tv_name_and_amount, rootView);
            if (tvNameAndAmount == null) {
                id = R.id.tv_name_and_amount;
                break missingId;
            }

            TextView tvOrderId = (TextView) ViewFinder.findChildView(R.id.tv_order_id, rootView);
            if (tvOrderId == null) {
                id = R.id.tv_order_id;
                break missingId;
            }

            TextView tvSelect = (TextView) ViewFinder.findChildView(R.id.tv_select, rootView);
            if (tvSelect == null) {
                id = R.id.tv_select;
                break missingId;
            }

            TextView tvTime = (TextView) ViewFinder.findChildView(R.id.tv_time, rootView);
            if (tvTime == null) {
                id = R.id.tv_time;
                break missingId;
            }

            // The lookups never check the root's own type, so this cast can still throw
            // ClassCastException after all IDs are found.
            return new EsimItemBinding((ConstraintLayout) rootView, ivFlag, ivSelect, tvIccid, tvNameAndAmount, tvOrderId, tvSelect, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
