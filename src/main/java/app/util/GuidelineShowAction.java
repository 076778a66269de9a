/*
 * Coroutine body that shows a guide overlay on a fragment. It first sets up each given page so a
 * tap anywhere does not dismiss it and gives it the enter and exit animations. It then builds a
 * NewbieGuide on the fragment, labelled with the fragment's simple class name, and shows the pages
 * in array order. invoke creates a fresh copy bound to the continuation and runs invokeSuspend
 * once; the body never suspends.
 */
package app.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.util.GuidelineUtil$showGuideline$1", f = "GuidelineUtil.kt", l = {}, m = "invokeSuspend")
public final class GuidelineShowAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Fragment fragment;
    public final GuidePage[] guides;
    public final Animation enterAnimation;
    public final Animation exitAnimation;

    public GuidelineShowAction(Fragment fragment, GuidePage[] guides, Animation enterAnimation, Animation exitAnimation, Continuation<? super GuidelineShowAction> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
        this.guides = guides;
        this.enterAnimation = enterAnimation;
        this.exitAnimation = exitAnimation;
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
        ResultKt.throwOnFailure(result);
        ArrayList<GuidePage> guidelineItems = new ArrayList<>();
        Fragment host = fragment;
        FragmentActivity activity = host.getActivity();
        // An anonymous fragment class has an empty simple name, and that makes the label check
        // below throw IllegalArgumentException.
        String label = host.getClass().getSimpleName();
        // The pages are the caller's own objects and are changed in place, even when a check below
        // then throws.
        for (GuidePage item : guides) {
            item.setEverywhereCancelable(false);
            item.setEnterAnimation(enterAnimation);
            item.setExitAnimation(exitAnimation);
            guidelineItems.add(item);
        }
        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        }
        // getActivity returns null when the fragment is not attached, and then no guide can be
        // shown.
        if (activity == null) {
            throw new IllegalStateException("activity is null, please make sure that fragment is showing when call NewbieGuide");
        }
        // The guide is shown once per label: Builder.show counts it in the "NewbieGuide" preferences.
        Builder builder = NewbieGuide.with(host).setLabel(label);
        for (GuidePage item : guidelineItems) {
            builder.addGuidePage(item);
        }
        builder.show();
        return Unit.INSTANCE;
    }
}
