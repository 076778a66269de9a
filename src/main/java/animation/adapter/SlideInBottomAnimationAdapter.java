/*
 * Gives the base wrapping adapter one slide-up animator per animated item.
 */
package animation.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import adapter.ItemsAdapter;

public final class SlideInBottomAnimationAdapter extends AnimationAdapter {

    @Override
    public final Animator[] createAnimators(View view) {
        // Starts one measured height lower, so a 120-pixel view moves from translationY 120 to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{(float)view.getMeasuredHeight(), 0.0F});

        return new Animator[]{animator};
    }

    public SlideInBottomAnimationAdapter(ItemsAdapter wrapped) {
        super(wrapped);
    }
}
