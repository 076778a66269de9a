package app.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util2.CoreUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Prepares a one-time guide overlay on the fragment's activity, keyed in SharedPreferences by the
 * fragment's simple class name.
 */
@DebugMetadata(c = "com.brirevio.nomad.mobile.android.util.GuidelineUtil$showGuideline$1", f = "GuidelineUtil.kt", l = {}, m = "invokeSuspend")
public final class GuidelineShowAction extends SuspendLambda implements Function2 {
    public final Fragment fragment;
    public final i8.a_2[] guides;
    public final Animation enterAnimation;
    public final Animation exitAnimation;

    public GuidelineShowAction(Fragment fragment, i8.a_2[] guides, Animation enterAnimation, Animation exitAnimation, Continuation<? super GuidelineShowAction> continuation) {
        this.fragment = fragment;
        this.guides = guides;
        this.enterAnimation = enterAnimation;
        this.exitAnimation = exitAnimation;
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GuidelineShowAction(fragment, guides, enterAnimation, exitAnimation, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GuidelineShowAction) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoreUtils.throwOnFailure(result);
        ArrayList guidelineItems = new ArrayList<>();
        Fragment host = fragment;
        FragmentActivity activity = host.getActivity();
        // Anonymous classes have an empty simple name and fail the label check below.
        String label = host.getClass().getSimpleName();
        // Changes the caller's guide objects in place by giving each one the shared enter and exit
        // animations.
        for (i8.a_2 item : guides) {
            item.b = false;
            item.f = enterAnimation;
            item.g = exitAnimation;
            guidelineItems.add(item);
        }
        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        }
        // getActivity is null when the fragment is not attached.
        if (activity == null) {
            throw new IllegalStateException("activity is null, please make sure that fragment is showing when call NewbieGuide");
        }
        f8.b_2 controller = new f8.b_2();
        controller.i = -1;
        controller.a = activity;
        controller.b = host;
        controller.c = label;
        controller.d = guidelineItems;
        View content = activity.findViewById(android.R.id.content);
        // When the content root is already a FrameLayout it is used directly and controller.i
        // stays -1.
        if (content instanceof FrameLayout) {
            controller.g = (FrameLayout) content;
        } else {
            // Wrap the content view in a FrameLayout at its original position.
            FrameLayout layout = new FrameLayout(activity);
            ViewGroup parent = (ViewGroup) content.getParent();
            int indexOfChild = parent.indexOfChild(content);
            controller.i = indexOfChild;
            // Removed first so the content has a single parent; the wrapper takes its index and
            // layout params.
            parent.removeView(content);
            if (indexOfChild >= 0) {
                parent.addView(layout, indexOfChild, content.getLayoutParams());
            } else {
                parent.addView(layout, content.getLayoutParams());
            }
            // -1 is MATCH_PARENT, so the content fills the wrapper in both dimensions.
            layout.addView(content, new ViewGroup.LayoutParams(-1, -1));
            controller.g = layout;
        }
        int showCount = (controller.h = activity.getSharedPreferences("NewbieGuide", 0)).getInt(label, 0);
        // Shows the guide only while the count stored under label is below 1, so it appears at
        // most until that count is raised.
        if (showCount < 1 && !controller.j) {
            controller.j = true;
            f8.a_2 showTask = new f8.a_2(controller, showCount);
            // Posted to the view's message queue, so it runs on a later main-thread pass, not
            // inside this call.
            controller.g.post(showTask);
        }
        return Unit.INSTANCE;
    }
}
