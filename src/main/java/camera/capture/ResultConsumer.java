/*
 * Lets one Consumer type serve either a capture controller or a fragment manager. accept casts the
 * stored target and the incoming value to the types its chosen branch expects.
 */
package camera.capture;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

// One consumer class for two callbacks; "kind" selects which one runs.
public final class ResultConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ResultConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // kind 0 expects a CaptureController target and a CaptureRequest argument. Any other kind
        // expects a FragmentManager and an Integer, so a mismatched pairing fails with a
        // ClassCastException.
        switch (i) {
            case 0:
                CaptureController controller = (CaptureController) obj2;
                CaptureController.CaptureRequest captureRequest = (CaptureController.CaptureRequest) obj;
                controller.getClass();
                captureRequest.getCaptureConfig().getClass();
                throw null;
            default:
                FragmentManager fragmentManager = (FragmentManager) obj2;
                Integer level = (Integer) obj;
                // 80 is the memory trim level ComponentCallbacks2.TRIM_MEMORY_COMPLETE
                if (fragmentManager.J() && level.intValue() == 80) {
                    // Any other level, or J() returning false, leaves the manager untouched.
                    fragmentManager.m(false);
                }
                break;
        }
    }
}
