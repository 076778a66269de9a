/*
 * Builds the binding for the item_destination_flag_and_name layout. It inflates the layout without
 * attaching it, then resolves five required children by ID. Two constructors fill the same fields:
 * one takes mode from the caller and is the one inflate uses, with 0; the other fixes mode at 1.
 * The first missing child stops inflation with a NullPointerException that carries its resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.ui.Label;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DestinationItemBinding implements ViewBinding {
    public final int mode;
    public final ConstraintLayout rootLayout;

    public final ImageView flagImage;
    public final View extraContainer;
    public final TextView nameText;
    public final TextView speedLabel;

    /**
     * The hsvExtra argument is accepted but not stored. The view argument becomes extraContainer,
     * and the two text views become nameText and speedLabel, in that order.
     */
    public DestinationItemBinding(ConstraintLayout rootLayout, ViewGroup hsvExtra, ImageView imageView, View view, TextView textView, TextView textView2, int mode) {
        this.mode = mode;
        this.rootLayout = rootLayout;
        this.flagImage = imageView;
        this.extraContainer = view;
        this.nameText = textView;
        this.speedLabel = textView2;
    }

    /**
     * Fixed mode 1 variant: clDestination is not stored, and the text view passed as view is kept
     * as extraContainer.
     */
    public DestinationItemBinding(ConstraintLayout rootLayout, ConstraintLayout clDestination, AppCompatImageView ivFlag, TextView view, TextView tvName, TextView tvSpeed) {
        this.mode = 1;
        this.rootLayout = rootLayout;
        this.flagImage = ivFlag;
        this.nameText = tvName;
        this.extraContainer = view;
        this.speedLabel = tvSpeed;
    }

    public static DestinationItemBinding inflate(
            LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, parent only supplies layout params. Adding getRoot() to a view
        // hierarchy is left to the caller.
        View root = inflater.inflate(R.layout.item_destination_flag_and_name, parent, false);

        int id;
        missingId: {
            // hsv_extra has to be present even though the binding does not keep it; if it is
            // absent, inflation still aborts.
            HorizontalScrollView hsvExtra = (HorizontalScrollView) ViewBindings.findChildViewById(root, R.id.hsv_extra);
            if (hsvExtra == null) {
                id = R.id.hsv_extra;
                break missingId;
            }

            ImageView ivFlag = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_flag);
            if (ivFlag == null) {
                id = R.id.iv_flag;
                break missingId;
            }

            LinearLayoutCompat llExtraContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(root, R.id.ll_extra_container);
            if (llExtraContainer == null) {
                id = R.id.ll_extra_container;
                break missingId;
            }

            TextView tvName = (TextView) ViewBindings.findChildViewById(root, R.id.tv_name);
            if (tvName == null) {
                id = R.id.tv_name;
                break missingId;
            }

            // tv_speed is cast to Label before the null check, so a view of another type at that
            // ID throws ClassCastException rather than the missing-view error.
            Label tvSpeed = (Label) ViewBindings.findChildViewById(root, R.id.tv_speed);
            if (tvSpeed == null) {
                id = R.id.tv_speed;
                break missingId;
            }

            // Arguments follow the first constructor's order: llExtraContainer fills
            // extraContainer, tvName fills nameText and tvSpeed fills speedLabel.
            return new DestinationItemBinding((ConstraintLayout) root, hsvExtra, ivFlag, llExtraContainer, tvName, tvSpeed, 0);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        switch (this.mode) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
