/*
 * Mutable holder grouping a layout result with a font resolver, span and paragraph styles, a
 * generation number and a cached value.
 */
package app.viewmodel.support;

import style.ParagraphStyle;
import style.SpanStyle;
import text.Fonts;
import textlayout.LayoutResult;

public final class TextLayoutState {
    public LayoutResult textLayoutResult;
    public Fonts.Resolver fontFamilyResolver;
    public long generation;
    public Object cachedValue;
    public SpanStyle spanStyle;
    public ParagraphStyle paragraphStyle;
}
