/*
 * Binds either of two inflated layouts onto one set of fields. bind fills them from the plan card
 * views and bindStartPlan from the start-plan views, and each calls its own constructor, which
 * fixes layoutVariant. Both walk their required ids in a fixed order, stop at the first absent
 * view and throw a NullPointerException naming it. Fields typed as View or TextView hold different
 * widgets per variant, so their meaning depends on layoutVariant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.imageview.ShapeableImageView;
import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.ui.Label;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// Shared by two layouts: variant 0 is the plan card, variant 1 the start-plan screen.
public final class PlanCardBinding implements ViewBinding {
    /**
     * Holds cl_bottom, a ConstraintLayout, in variant 0 and group_start_plan, a Group, in variant
     * 1, hence the View type.
     */
    public final View bottomLayout;
    public final ImageView flagImage;
    /**
     * A ShapeableImageView from iv_logo in variant 0, but the TextView tv_start_using_data in
     * variant 1.
     */
    public final View logoImage;
    /**
     * iv_multi_bg in variant 0; iv_turn_on_esim in variant 1.
     */
    public final ImageView multiBgImage;
    public final TextView descText;
    public final TextView durationText;
    /**
     * A Label from tv_num in variant 0; the TextView tv_turn_on_esim in variant 1.
     */
    public final TextView numLabel;
    public final TextView titleText;
    /**
     * Either 0 or 1, set only by whichever constructor was used; code that casts a field to its
     * variant 0 type must check this first, since variant 1 stores other widgets there.
     */
    public final int layoutVariant;
    public final ConstraintLayout rootLayout;
    /**
     * cl_promo_card, a ConstraintLayout, in variant 0; tv_start_plan_content_2, a TextView, in
     * variant 1.
     */
    public final View promoCardLayout;

    /**
     * Variant 0 constructor, called by bind with views already checked non-null; it stores them as
     * given.
     */
    public PlanCardBinding(ConstraintLayout rootLayout, ConstraintLayout bottomLayout, ConstraintLayout promoCardLayout, ImageView flagImage, ShapeableImageView logoImage, ImageView multiBgImage, TextView descText, TextView durationText, Label numLabel, TextView titleText) {
        this.layoutVariant = 0;
        this.rootLayout = rootLayout;
        this.bottomLayout = bottomLayout;
        this.promoCardLayout = promoCardLayout;
        this.flagImage = flagImage;
        this.logoImage = logoImage;
        this.multiBgImage = multiBgImage;
        this.descText = descText;
        this.durationText = durationText;
        this.numLabel = numLabel;
        this.titleText = titleText;
    }

    /**
     * Variant 1 constructor, called by bindStartPlan. Its parameters are ordered differently from
     * the first constructor, with the three TextViews bound to promoCardLayout, logoImage and
     * numLabel coming last.
     */
    public PlanCardBinding(ConstraintLayout rootLayout, Group bottomLayout, ImageView flagImage, ImageView multiBgImage, TextView descText, TextView durationText, TextView titleText, TextView promoCardLayout, TextView logoImage, TextView numLabel) {
        this.layoutVariant = 1;
        this.rootLayout = rootLayout;
        this.bottomLayout = bottomLayout;
        this.flagImage = flagImage;
        this.multiBgImage = multiBgImage;
        this.descText = descText;
        this.durationText = durationText;
        this.titleText = titleText;
        this.promoCardLayout = promoCardLayout;
        this.logoImage = logoImage;
        this.numLabel = numLabel;
    }

    /**
     * Expects the plan card layout. Nine ids are checked in this order, and the root must be a
     * ConstraintLayout or the final cast throws ClassCastException.
     */
    public static PlanCardBinding bind(View rootView) {
        // id is advanced before each lookup, so when one fails it still holds that view's id for
        // the error message.
        int id = R.id.cl_bottom;
        ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_bottom);
        if (bottomLayout != null) {
            id = R.id.cl_promo_card;
            ConstraintLayout promoCardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_promo_card);
            if (promoCardLayout != null) {
                id = R.id.iv_flag;
                ImageView flagImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_flag);
                if (flagImage != null) {
                    id = R.id.iv_logo;
                    ShapeableImageView logoImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.iv_logo);
                    if (logoImage != null) {
                        id = R.id.iv_multi_bg;
                        ImageView multiBgImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_multi_bg);
                        if (multiBgImage != null) {
                            id = R.id.tv_desc;
                            TextView descText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_desc);
                            if (descText != null) {
                                id = R.id.tv_duration;
                                TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_duration);
                                if (durationText != null) {
                                    id = R.id.tv_num;
                                    // The cast to Label throws ClassCastException if tv_num is
                                    // some other view type, rather than reaching the null check.
                                    Label numLabel = (Label) ViewBindings.findChildViewById(rootView, R.id.tv_num);
                                    if (numLabel != null) {
                                        id = R.id.tv_title;
                                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
                                        if (titleText != null) {
                                            return new PlanCardBinding((ConstraintLayout) rootView, bottomLayout, promoCardLayout, flagImage, logoImage, multiBgImage, descText, durationText, numLabel, titleText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_desc is absent, id was last set to R.id.tv_desc and the message ends
        // with that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Expects the start-plan layout and maps its nine views onto the shared fields by position,
     * not by meaning. For instance, iv_start_your_plan_now goes into flagImage and
     * tv_start_using_data into logoImage.
     */
    public static PlanCardBinding bindStartPlan(View rootView) {
        int id = R.id.group_start_plan;
        Group bottomLayout = (Group) ViewBindings.findChildViewById(rootView, R.id.group_start_plan);
        if (bottomLayout != null) {
            id = R.id.iv_start_your_plan_now;
            ImageView flagImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_start_your_plan_now);
            if (flagImage != null) {
                id = R.id.iv_turn_on_esim;
                ImageView multiBgImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_turn_on_esim);
                if (multiBgImage != null) {
                    id = R.id.tv_make_sure_title;
                    TextView descText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_make_sure_title);
                    if (descText != null) {
                        id = R.id.tv_roaming;
                        TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_roaming);
                        if (durationText != null) {
                            id = R.id.tv_start_plan_content_1;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_start_plan_content_1);
                            if (titleText != null) {
                                id = R.id.tv_start_plan_content_2;
                                TextView promoCardLayout = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_start_plan_content_2);
                                if (promoCardLayout != null) {
                                    id = R.id.tv_start_using_data;
                                    TextView logoImage = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_start_using_data);
                                    if (logoImage != null) {
                                        id = R.id.tv_turn_on_esim;
                                        TextView numLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_turn_on_esim);
                                        if (numLabel != null) {
                                            // Arguments follow the second constructor's order,
                                            // which differs from the lookup order above; swapping
                                            // two TextView arguments would still compile but fill
                                            // the wrong fields.
                                            return new PlanCardBinding((ConstraintLayout) rootView, bottomLayout, flagImage, multiBgImage, descText, durationText, titleText, promoCardLayout, logoImage, numLabel);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports failures the same way as bind: if tv_roaming is absent, the message names
        // R.id.tv_roaming.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the ConstraintLayout root in both variants.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
