/*
 * Turns raw touch events on a zoomable image into pan and fling actions on the ZoomView reached
 * through its listener. onTouchEvent tracks one active pointer and measures movement from a stored
 * position; once travel passes the touch slop it pans the owner's supportMatrix and tells the
 * parent view whether it may intercept. On release with enough velocity it starts a fling bounded
 * by the image's displayed rectangle. A ScaleGestureDetector built here reports to a
 * ScaleListener, and panning pauses while that detector reports a scale in progress.
 * activePointerIndex is refreshed after every event for the next one's coordinate reads.
 */
package imagetouch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;

public final class ImageTouchHandler {
    /**
     * Declared as GestureListener, but both uses in this class cast it to ZoomView.Listener to
     * reach the owning ZoomView.
     */
    public final GestureListener listener;

    public float lastTouchX;
    public float lastTouchY;
    /**
     * Taken from ViewConfiguration, so it is already scaled to the screen density, in pixels.
     */
    public final float touchSlop;
    /**
     * In pixels per second, the unit produced by computeCurrentVelocity(1000) below.
     */
    public final float minimumFlingVelocity;
    /**
     * -1 means no pointer is tracked; up and cancel reset it to that.
     */
    public int activePointerId = -1;
    /**
     * Index of the tracked pointer inside the current event, recomputed at the end of each
     * onTouchEvent call.
     */
    public int activePointerIndex = 0;
    /**
     * Obtained on each down and recycled on up or cancel, so it is null between gestures.
     */
    public VelocityTracker velocityTracker;
    public boolean isDragging;
    public final ScaleGestureDetector scaleDetector;

    public ImageTouchHandler(Context context, ZoomView.Listener listener) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.minimumFlingVelocity = (float)viewConfiguration.getScaledMinimumFlingVelocity();
        this.touchSlop = (float)viewConfiguration.getScaledTouchSlop();
        this.listener = listener;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
    }

    public final void onTouchEvent(MotionEvent ev) {
        // Masking with 255 drops the pointer index bits, so multi-touch actions match the plain
        // action constants.
        int action = ev.getAction() & 255;
        switch(action) {
            case MotionEvent.ACTION_DOWN: {
                this.activePointerId = ev.getPointerId(0);
                this.velocityTracker = VelocityTracker.obtain();
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(ev);
                }

                float x;
                // The stored index can be -1 or out of range for this event, making the indexed
                // read throw; the fallback reads the first pointer instead.
                try {
                    x = ev.getX(this.activePointerIndex);
                } catch (Exception e) {
                    x = ev.getX();
                }

                this.lastTouchX = x;
                float y;
                try {
                    y = ev.getY(this.activePointerIndex);
                } catch (Exception e) {
                    y = ev.getY();
                }

                this.lastTouchY = y;
                this.isDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x;
                try {
                    x = ev.getX(this.activePointerIndex);
                } catch (Exception e) {
                    x = ev.getX();
                }

                float y;
                try {
                    y = ev.getY(this.activePointerIndex);
                } catch (Exception e) {
                    y = ev.getY();
                }

                float dx = x - this.lastTouchX;
                float dy = y - this.lastTouchY;
                if (!this.isDragging) {
                    // Dragging starts once straight-line travel reaches the slop; with a slop of
                    // 8, a move of 3 and 4 gives 5 and no drag, while 6 and 8 gives 10 and starts
                    // one.
                    this.isDragging = Math.sqrt((double)(dy * dy + dx * dx)) >= (double)this.touchSlop;
                }

                if (this.isDragging) {
                    ZoomView owner = ((ZoomView.Listener) this.listener).owner;
                    // While a pinch is in progress the image is not panned, though the stored
                    // position still advances below.
                    if (!owner.touchHandler.scaleDetector.isInProgress()) {
                        owner.supportMatrix.postTranslate(dx, dy);
                        owner.updateMatrix();
                        ViewParent parent = owner.imageView.getParent();
                        // When dragging is disabled, a pinch is running or the owner is animating,
                        // the parent is told not to intercept so the gesture stays with the image.
                        if (owner.canDrag && !owner.touchHandler.scaleDetector.isInProgress() && !owner.isAnimating) {
                            // Let the parent take over only when dragging against an edge
                            if (owner.edgeModeX == 2 || (owner.edgeModeX == 0 && dx >= (float)1) || (owner.edgeModeX == 1 && dx <= (float)-1) || (owner.edgeModeY == 0 && dy >= (float)1) || (owner.edgeModeY == 1 && dy <= (float)-1)) {
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(false);
                                }
                            }
                        } else if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }

                    // The position advances only once dragging has begun, so until then dx and dy
                    // keep measuring from the down point.
                    this.lastTouchX = x;
                    this.lastTouchY = y;
                    if (this.velocityTracker != null) {
                        this.velocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                this.activePointerId = -1;
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                this.activePointerId = -1;
                if (this.isDragging && this.velocityTracker != null) {
                    float x;
                    try {
                        x = ev.getX(this.activePointerIndex);
                    } catch (Exception e) {
                        x = ev.getX();
                    }

                    this.lastTouchX = x;
                    float y;
                    try {
                        y = ev.getY(this.activePointerIndex);
                    } catch (Exception e) {
                        y = ev.getY();
                    }

                    this.lastTouchY = y;
                    this.velocityTracker.addMovement(ev);
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float vX = this.velocityTracker.getXVelocity();
                    float vY = this.velocityTracker.getYVelocity();
                    // Either axis alone can trigger a fling; with a minimum of 100, vX 50 and vY
                    // -900 pass because 900 reaches it.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= this.minimumFlingVelocity) {
                        ZoomView owner = ((ZoomView.Listener) this.listener).owner;
                        owner.flingRunnable = owner.new Fling(owner.imageView.getContext());

                        ZoomView.Fling fling = owner.flingRunnable;

                        ImageView imageView = owner.imageView;
                        int vwidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                        int vheight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
                        // Negated because the scroller moves a scroll offset, which runs opposite
                        // to the finger: dragging right raises the image's left edge and so lowers
                        // the offset.
                        int flingVelocityX = (int)(-vX);
                        int flingVelocityY = (int)(-vY);
                        owner.cancelFling();
                        Matrix displayMatrix = owner.getDisplayMatrix();
                        Drawable drawable = imageView.getDrawable();
                        RectF bitmapRect = null;
                        if (drawable != null) {
                            RectF rectX = owner.drawableBounds;
                            // Mapping the drawable's intrinsic rectangle through the display
                            // matrix gives where the image sits on screen now; drawableBounds is
                            // reused instead of allocating a new rectangle.
                            rectX.set(0.0F, 0.0F, (float)drawable.getIntrinsicWidth(), (float)drawable.getIntrinsicHeight());
                            displayMatrix.mapRect(rectX);
                            bitmapRect = rectX;
                        }

                        if (bitmapRect != null) {
                            // The offset is the negated left edge; an image 1500 wide at left -200
                            // in a 1000-wide view gives startX 200 and range 0 to 500, while an
                            // image that fits pins the range to startX.
                            int startX = Math.round(-bitmapRect.left);
                            int minX;
                            int maxX;
                            if ((float)vwidth < bitmapRect.width()) {
                                minX = 0;
                                maxX = Math.round(bitmapRect.width() - (float)vwidth);
                            } else {
                                maxX = startX;
                                minX = startX;
                            }

                            int startY = Math.round(-bitmapRect.top);
                            int minY;
                            int maxY;
                            if ((float)vheight < bitmapRect.height()) {
                                minY = 0;
                                maxY = Math.round(bitmapRect.height() - (float)vheight);
                            } else {
                                maxY = startY;
                                minY = startY;
                            }

                            fling.lastX = startX;
                            fling.lastY = startY;
                            // scroller.fling is called only when the start differs from the
                            // maximum on at least one axis.
                            if (startX != maxX || startY != maxY) {
                                fling.scroller.fling(startX, startY, flingVelocityX, flingVelocityY, minX, maxX, minY, maxY, 0, 0);
                            }
                        }

                        imageView.post(owner.flingRunnable);
                    }
                }

                // Recycled outside the fling check so taps and slow releases also free the
                // tracker.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Masking the high byte and shifting by 8 extracts the index of the pointer that
                // went up.
                int pointerIndex = (ev.getAction() & 65280) >> 8;
                if (ev.getPointerId(pointerIndex) == this.activePointerId) {
                    // If the tracked pointer lifted, tracking moves to the other first pointer,
                    // index 1 when index 0 lifted and 0 otherwise, and the position resets to it
                    // so the next move has no jump.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    this.activePointerId = ev.getPointerId(newPointerIndex);
                    this.lastTouchX = ev.getX(newPointerIndex);
                    this.lastTouchY = ev.getY(newPointerIndex);
                }
                break;
            }
        }

        // Uses id 0 when nothing is tracked; an id absent from this event yields -1, which the
        // guarded reads handle on the next event.
        this.activePointerIndex = ev.findPointerIndex(this.activePointerId != -1 ? this.activePointerId : 0);
    }
}
