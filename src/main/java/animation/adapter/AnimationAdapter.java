package animation.adapter;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import i4.m0_2;

import java.lang.ref.Reference;

import adapter.ItemsAdapter;

/**
 * Wraps another adapter and forwards every call to it, adding an entrance animation when items are
 * bound.
 */
public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
    /** Determines how many milliseconds the animation takes to finish. */
    public final int duration = 250;
    /** Interpolator applied to every item animator. */
    public final LinearInterpolator interpolator;
    /**
     * Holds the last position animated. This is used to determine whether to animate a view which
     * comes back to view due to recycling. To avoid animating each item scrolled in to view.
     */
    public int lastAnimatedPosition;
    /**
     * Whether the animation should occur only for the first time the items are bound to their
     * views. When set to true, the items will animate on lead-in only and the items will remain in
     * the final state as long as they stay on screen and are not recycled.
     */
    public final boolean firstOnly;

    public abstract Animator[] createAnimators(View view);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The wrapped adapter binds first, so the animation plays over the final content.
        this.wrappedAdapter.onBindViewHolder(holder, position);
        int currentAdapterPosition = holder.getAdapterPosition();
        // With firstOnly, positions at or below the last animated one are reset instead of
        // animated again. This stops items re-animating when scrolled back into view.
        // lastAnimatedPosition starts at -1, so position 0 animates on its first bind. A pending
        // position of -1 also takes the reset path.
        if (this.firstOnly && currentAdapterPosition <= this.lastAnimatedPosition) {
            // Reset the view to its resting state instead of animating it again
            View itemView = holder.itemView;
            // A recycled view may keep a half-finished transform from any subclass animator, so
            // every property is restored.
            itemView.setAlpha(1.0F);
            itemView.setScaleY(1.0F);
            itemView.setScaleX(1.0F);
            itemView.setTranslationY(0.0F);
            itemView.setTranslationX(0.0F);
            itemView.setRotation(0.0F);
            itemView.setRotationY(0.0F);
            itemView.setRotationX(0.0F);
            // Integer division centres the pivot. For example, a 101 px tall view gets pivot 50.
            itemView.setPivotY(itemView.getMeasuredHeight() / 2);
            itemView.setPivotX(itemView.getMeasuredWidth() / 2);
            // The reference is read again before each use because it may be cleared in between.
            Reference viewReference = m0_2.b(itemView).a;
            View target = (View) viewReference.get();
            if (target != null) {
                target.animate().setInterpolator(null);
            }

            target = (View) viewReference.get();
            if (target != null) {
                target.animate().setStartDelay(0L);
            }
        } else {
            Animator[] animators = this.createAnimators(holder.itemView);
            int count = animators.length;

            for(int index = 0; index < count; ++index) {
                Animator animator = animators[index];
                animator.setDuration((long)this.duration).start();
                animator.setInterpolator(this.interpolator);
            }

            // This branch runs only for positions above the stored one, so the value never
            // decreases while firstOnly holds.
            this.lastAnimatedPosition = currentAdapterPosition;
        }
    }

    @Override
    public final long getItemId(int position) {
        return this.wrappedAdapter.getItemId(position);
    }

    @Override
    public final int getItemCount() {
        return this.wrappedAdapter.getItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        return this.wrappedAdapter.getItemViewType(position);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        this.wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        this.wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        this.wrappedAdapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public final void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Registering on both adapters lets notify calls made on the wrapped adapter reach the
        // RecyclerView.
        super.registerAdapterDataObserver(observer);
        this.wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public final void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        this.wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    /**
     * The cast is checked against RecyclerView.Adapter. An argument that is not one throws
     * ClassCastException here.
     */
    public AnimationAdapter(ItemsAdapter wrapped) {
        this.interpolator = new LinearInterpolator();
        this.lastAnimatedPosition = -1;
        this.firstOnly = true;
        this.wrappedAdapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter) wrapped;
    }
}
