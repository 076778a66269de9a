/*
 * Listens for layout changes on a view. When the size changes, it refreshes the owning PreviewView
 * and then reads its display and viewport.
 */
package preview;

import android.view.View;
import androidx.compose.ui.platform.l4_2;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final PreviewView owner;

    public LayoutChangeListener(PreviewView previewView) {
        owner = previewView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PreviewView previewView = owner;
        previewView.getClass();
        // Only size changes count. A pure move, such as left 0→10 with right 100→110, keeps the
        // width at 100 and is ignored.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            previewView.refresh();
            l4_2.d();
            previewView.getDisplay();
            previewView.getViewPort();
        }
    }
}
