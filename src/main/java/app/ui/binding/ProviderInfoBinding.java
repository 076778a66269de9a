/*
 * Binds an inflated provider panel: bind looks up nine views by id in a fixed order and stops at
 * the first absent one with a NullPointerException that names it. Only the provider icon, the
 * provider title and the three value texts are kept; the service and speed icons and titles are
 * checked and then dropped. The root must be a ConstraintLayout, which getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProviderInfoBinding implements ViewBinding {
    public final ImageView providerIcon;
    public final TextView providerTitle;
    public final TextView providerValue;
    public final TextView serviceValue;
    public final TextView speedValue;
    public final ConstraintLayout rootLayout;

    /**
     * Stores the views as passed; unlike bind, it checks nothing, so any of them may be null when
     * the binding is built directly.
     */
    public ProviderInfoBinding(ConstraintLayout rootLayout, ImageView providerIcon, TextView providerTitle, TextView providerValue, TextView serviceValue, TextView speedValue) {
        this.rootLayout = rootLayout;
        this.providerIcon = providerIcon;
        this.providerTitle = providerTitle;
        this.providerValue = providerValue;
        this.serviceValue = serviceValue;
        this.speedValue = speedValue;
    }

    // Every required view must be present, including those not kept as fields.
    public static ProviderInfoBinding bind(View rootView) {
        // id moves to each id before its lookup, so after a failure it identifies the missing view
        // rather than the last one found.
        int id = R.id.iv_provider;
        ImageView providerIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_provider);
        if (providerIcon != null) {
            id = R.id.iv_service;
            ImageView serviceIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_service);
            if (serviceIcon != null) {
                id = R.id.iv_speed;
                ImageView speedIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_speed);
                if (speedIcon != null) {
                    id = R.id.tv_provider_title;
                    TextView providerTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_provider_title);
                    if (providerTitle != null) {
                        id = R.id.tv_provider_value;
                        TextView providerValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_provider_value);
                        if (providerValue != null) {
                            id = R.id.tv_service_title;
                            TextView serviceTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_service_title);
                            if (serviceTitle != null) {
                                id = R.id.tv_service_value;
                                TextView serviceValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_service_value);
                                if (serviceValue != null) {
                                    id = R.id.tv_speed_title;
                                    TextView speedTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_speed_title);
                                    if (speedTitle != null) {
                                        id = R.id.tv_speed_value;
                                        TextView speedValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_speed_value);
                                        if (speedValue != null) {
                                            // Casting the root throws ClassCastException if the
                                            // layout's root is not a ConstraintLayout.
                                            return new ProviderInfoBinding((ConstraintLayout) rootView, providerIcon, providerTitle, providerValue, serviceValue, speedValue);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with iv_speed absent, the chain stops after iv_service, id equals
        // R.id.iv_speed, and the message names that resource; views later in the order are never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the same ConstraintLayout that was passed to the constructor.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
