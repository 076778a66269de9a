/*
 * Pairs a text layout input with a render function taking a String, a Recorder and an Integer; the
 * RenderLambda is stored as that Function3.
 */
package app.viewmodel.support;

import composable.RenderLambda;
import functions.Function3;
import lang.Unit;
import runtime.Recorder;
import textlayout.LayoutInput;

public final class TextFieldHolder {
    public final LayoutInput layout;
    public final Function3<String, Recorder, Integer, Unit> renderer;

    public TextFieldHolder(LayoutInput layout, RenderLambda renderer) {
        this.layout = layout;
        this.renderer = renderer;
    }
}
