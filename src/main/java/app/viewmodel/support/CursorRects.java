/*
 * Computes the thin rectangle drawn for a text cursor at an offset, mirrored horizontally for
 * right-to-left layouts.
 */
package app.viewmodel.support;

import geometry.Rect;
import layout.DensityScope;
import textinput.TransformedText;
import textlayout.TextLayout;

public final class CursorRects {
    public static final Rect cursorRect(DensityScope density, int offset, TransformedText transformedText, TextLayout textLayout, boolean isRtl, int width) {
        Rect rect = textLayout != null ? textLayout.cursorRect(transformedText.offsetMapping.toTransformed(offset)) : Rect.ZERO;
        int widthPx = density.roundToPx(SelectOption.cursorWidth);
        float f = rect.left;
        // With width 200, rect.left 30 and a 2 px cursor, left-to-right gives 30 to 32 and
        // right-to-left gives 168 to 170.
        float f2 = isRtl ? (width - f) - widthPx : f;
        float f3 = isRtl ? width - f : widthPx + f;
        return new Rect(f2, rect.top, f3, rect.bottom);
    }
}
