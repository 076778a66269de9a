/*
 * Inflates the fragment_esim_list layout, adds it to the given FrameLayout and collects four
 * views: the pull-to-refresh root, the empty-state container, the RecyclerView and the empty-state
 * description. The root itself has to be a SmartRefreshLayout, and it fills both refreshLayout and
 * rootRefresh. Six children are checked by ID in order. The first one absent ends in a
 * NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brirevio.nomad.mobile.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EsimListBinding implements ViewBinding {
    public final SmartRefreshLayout refreshLayout;
    public final ConstraintLayout emptyLayout;
    public final SmartRefreshLayout rootRefresh;
    public final RecyclerView recyclerView;
    public final TextView descriptionText;

    public EsimListBinding(SmartRefreshLayout refreshLayout, ConstraintLayout emptyContainer, SmartRefreshLayout rvEsimList, RecyclerView recyclerView, TextView descriptionText) {
        this.refreshLayout = refreshLayout;
        this.emptyLayout = emptyContainer;
        this.rootRefresh = rvEsimList;
        this.recyclerView = recyclerView;
        this.descriptionText = descriptionText;
    }

    public static EsimListBinding inflate(
            LayoutInflater inflater, FrameLayout parent) {
        View root = inflater.inflate(R.layout.fragment_esim_list, parent, false);
        // The view is attached before any lookup runs, so if a lookup fails, the inflated view is
        // still inside parent when the exception propagates.
        parent.addView(root);

        int id;
        missingId: {
            ConstraintLayout ctlNoEsim = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.ctl_no_esim);
            if (ctlNoEsim == null) {
                id = R.id.ctl_no_esim;
                break missingId;
            }

            // ctl_root and iv_no_sim have to exist, but the binding does not keep them.
            ConstraintLayout ctlRoot = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.ctl_root);
            if (ctlRoot == null) {
                id = R.id.ctl_root;
                break missingId;
            }

            ImageView ivNoSim = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_no_sim);
            if (ivNoSim == null) {
                id = R.id.iv_no_sim;
                break missingId;
            }

            // The root is the refresh layout itself, so this needs no lookup and cannot be null. A
            // root of another type throws ClassCastException here.
            SmartRefreshLayout rvEsimList = (SmartRefreshLayout) root;

            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv_esim_list);
            if (recyclerView == null) {
                id = R.id.rv_esim_list;
                break missingId;
            }

            TextView tvNoEsimDesc = (TextView) ViewBindings.findChildViewById(root, R.id.tv_no_esim_desc);
            if (tvNoEsimDesc == null) {
                id = R.id.tv_no_esim_desc;
                break missingId;
            }

            TextView tvNoEsimTitle = (TextView) ViewBindings.findChildViewById(root, R.id.tv_no_esim_title);
            if (tvNoEsimTitle == null) {
                id = R.id.tv_no_esim_title;
                break missingId;
            }

            // rvEsimList is passed twice, so refreshLayout and rootRefresh refer to the same
            // object. tv_no_esim_title is checked but not kept.
            return new EsimListBinding(rvEsimList, ctlNoEsim, rvEsimList, recyclerView, tvNoEsimDesc);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return refreshLayout;
    }
}
