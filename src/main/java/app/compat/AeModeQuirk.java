package app.compat;

import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import quirk.AeCapability;
import quirk.QuirkRegistry;

/**
 * Quirk for checking whether ae mode is {@link CaptureRequest#CONTROL_AE_MODE_ON_AUTO_FLASH} or
 * {@link CaptureRequest#CONTROL_AE_MODE_ON_ALWAYS_FLASH}
 */
public final class AeModeQuirk {

    public final boolean hasAeCapability;

    /**
     * Cached once in a final field, so later registry changes are not seen.
     */
    public AeModeQuirk() {
        QuirkRegistry quirkRegistry = QuirkRegistry.INSTANCE;
        hasAeCapability = quirkRegistry.get(AeCapability.class) != null;
    }

    /**
     * Check the list of {@link CaptureRequest} for whether the ae mode is
     * {@link CaptureRequest#CONTROL_AE_MODE_ON_AUTO_FLASH} or
     * {@link CaptureRequest#CONTROL_AE_MODE_ON_ALWAYS_FLASH}.
     *
     * @param captureRequests the capture requests set to capture image.
     * @param hasFlashUnit    whether this device has flash unit.
     * @return {@code true} if the quirk is present, {@code hasFlashUnit} is set and one of the
     * requests uses one of these ae modes.
     */
    public final boolean isAeModeActive(@NonNull ArrayList<CaptureRequest> captureRequests,
            boolean hasFlashUnit) {
        // The cheap checks come first, so the list is not scanned when the quirk or the flash unit
        // is missing.
        if (!hasAeCapability || !hasFlashUnit) {
            return false;
        }
        // Returns on the first matching request; an empty list gives false.
        for (CaptureRequest captureRequest : captureRequests) {
            int aeMode = captureRequest.get(CaptureRequest.CONTROL_AE_MODE);
            if (aeMode == CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH
                    || aeMode == CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH) {
                return true;
            }
        }


        return false;
    }
}
