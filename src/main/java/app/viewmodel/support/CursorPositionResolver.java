/*
 * Turns a pointer position packed in a long into a text offset. startLayout and endLayout are
 * assigned from outside and may be null. getOffsetAt can first clamp the point to the rectangle
 * from end.boundsOf(start, true). It then maps the point through startLayout.positionOf relative
 * to endLayout, and finally asks offsetMapping for the offset.
 */
package app.viewmodel.support;

import geometry.Offset;
import geometry.Rect;
import layout.Coordinates;
import textlayout.TextLayout;

public final class CursorPositionResolver {
    public Coordinates endLayout;
    public final TextLayout offsetMapping;
    public Coordinates startLayout;

    public CursorPositionResolver(TextLayout offsetMapping) {
        this.offsetMapping = offsetMapping;
    }

    /**
     * Bounds come from endLayout.boundsOf(startLayout, true) only when startLayout is attached and
     * endLayout is set; otherwise Rect.ZERO is used. Each axis is clamped to its range: with
     * bounds left 0, right 100, top 0, bottom 50, the point (120, -5) gives (100, 0). A NaN
     * coordinate fails both comparisons and passes through unchanged.
     */
    public final long clampToLayout(long j) {
        Coordinates start = this.startLayout;
        Rect bounds = Rect.ZERO;
        if (start != null) {
            Rect rect;
            if (start.isAttached()) {
                Coordinates end = this.endLayout;
                if (end != null) {
                    rect = end.boundsOf(start, true);
                } else {
                    rect = null;
                }
            } else {
                rect = bounds;
            }
            if (rect != null) {
                bounds = rect;
            }
        }
        float x = Offset.getX(j);
        float clampedX = bounds.left;
        if (!(x < clampedX)) {
            float x2 = Offset.getX(j);
            clampedX = bounds.right;
            if (!(x2 > clampedX)) {
                clampedX = Offset.getX(j);
            }
        }
        float y = Offset.getY(j);
        float clampedY = bounds.top;
        if (!(y < clampedY)) {
            float y2 = Offset.getY(j);
            clampedY = bounds.bottom;
            if (!(y2 > clampedY)) {
                clampedY = Offset.getY(j);
            }
        }
        return com.google.android.gms.internal.firebase_auth_api.g0_2.d(clampedX, clampedY);
    }

    public final int getOffsetAt(long j, boolean z) {
        long adjusted = adjustForSelection(z ? clampToLayout(j) : j);
        return this.offsetMapping.offsetAt(adjusted);
    }

    public final long adjustForSelection(long j) {
        Coordinates start = this.startLayout;
        if (start != null) {
            Coordinates end = this.endLayout;
            Offset offset;
            if (end != null) {
                // If either layout is unattached, the point is left as given rather than
                // converted.
                long position = start.isAttached() && end.isAttached() ? start.positionOf(end, j) : j;
                offset = new Offset(position);
            } else {
                offset = null;
            }
            if (offset != null) {
                j = offset.packedValue;
            }
        }
        return j;
    }
}
