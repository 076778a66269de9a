/*
 * Forwards pinch gestures from a ScaleGestureDetector to the ZoomView listener of its
 * ImageTouchHandler, adding how far the focus point moved since the previous callback.
 * onScaleBegin records the starting focus, so the first onScale measures focus movement from the
 * pinch's start instead of from zero.
 */
package imagetouch;

import android.view.ScaleGestureDetector;

public final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public float lastFocusX;
    public final ImageTouchHandler touchHandler;

    public ScaleListener(ImageTouchHandler touchHandler) {
        this.touchHandler = touchHandler;
        this.lastFocusY = 0.0F;
    }

    public float lastFocusY;

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        // A NaN or infinite factor returns false, so the detector does not treat that event as
        // handled.
        if (Float.isNaN(scale) || Float.isInfinite(scale))
            return false;
        if (scale >= 0) {
            GestureListener listener = this.touchHandler.listener;
            float f2 = detector.getFocusX();
            float f3 = detector.getFocusY();
            float f4 = detector.getFocusX() - this.lastFocusX;
            float f5 = detector.getFocusY() - this.lastFocusY;
            ((ZoomView.Listener) listener).onScale(scale, f2, f3, f4, f5);

            // Stored after forwarding so the next call's deltas are relative to this one.
            this.lastFocusX = detector.getFocusX();
            this.lastFocusY = detector.getFocusY();
        }
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        this.lastFocusX = detector.getFocusX();
        this.lastFocusY = detector.getFocusY();
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}
