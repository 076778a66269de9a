/*
 * Gives the base wrapping adapter one fade-in animator for each item it animates.
 */
package animation.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import adapter.ItemsAdapter;

public final class AlphaAnimationAdapter extends AnimationAdapter {

    @Override
    public final Animator[] createAnimators(View view) {
        // Alpha runs from fully transparent 0 to opaque 1.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F});

        return new Animator[]{animator};
    }

    public AlphaAnimationAdapter(ItemsAdapter wrapped) {
        super(wrapped);
    }
}
