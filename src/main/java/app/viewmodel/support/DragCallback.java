/*
 * Lifecycle hooks for a drag gesture; press and move receive a long offset.
 */
package app.viewmodel.support;

public interface DragCallback {
    void onCancel();

    void onDown();

    void onFinish();

    void onMove(long offset);

    void onPress(long offset);

    void onUp();
}
