package app.compat;

import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.d0_2;

import java.util.ArrayList;
import java.util.Collections;

import capture.CaptureOptions;

import quirk.FlashAvailable;
import quirk.QuirkRegistry;

/**
 * Workaround for torch flash: detects torch requests among capture requests and builds a
 * config copy with flash turned off.
 */
public final class FlashQuirk {

    /** {@code true} if the {@link FlashAvailable} quirk is present. */
    public final boolean hasFlashSupport;

    public FlashQuirk() {
        // Read once at construction; later registry changes are not seen.
        hasFlashSupport = (QuirkRegistry.INSTANCE.get(FlashAvailable.class) != null);
    }

    /**
     * Returns a copy of the given config with flash mode set to
     * {@link CaptureRequest#FLASH_MODE_OFF}.
     */
    @NonNull
    public static d0_2 withFlashOff(@NonNull d0_2 sessionConfig) {
        // Builds a new config, leaving the input untouched. It copies c, the surfaces and b, then
        // adds the flash-off options after b.
        d0_2.a_2 builder = new d0_2.a_2();
        builder.c = sessionConfig.c;

        // Each surface is added to the builder's own list, so the new config does not share the
        // source list.
        for (DeferrableSurface surface : Collections.unmodifiableList(sessionConfig.a)) {
            builder.a.add(surface);
        }
        builder.c(sessionConfig.b);

        final MutableOptionsBundle config = MutableOptionsBundle.create();
        config.insertOption(CaptureOptions.fromKey(CaptureRequest.FLASH_MODE), CaptureRequest.FLASH_MODE_OFF);
        builder.c(new CaptureOptions(OptionsBundle.from(config)));
        return builder.d();
    }

    /**
     * Check the list of {@link CaptureRequest} for whether the flash mode is
     * {@link CaptureRequest#FLASH_MODE_TORCH}.
     *
     * @param captureRequests the capture requests set to capture image.
     * @param hasFlashUnit    whether this device has flash unit.
     * @return If it has flash torch request for device with quirk, it will return
     * true.
     */
    public final boolean hasFlashTorchRequest(@NonNull ArrayList<CaptureRequest> captureRequests,
            boolean hasFlashUnit) {
        // The list is not scanned when the quirk or the flash unit is missing.
        if (!hasFlashSupport || !hasFlashUnit) {
            return false;
        }

        for (CaptureRequest captureRequest : captureRequests) {
            Integer flashMode = captureRequest.get(CaptureRequest.FLASH_MODE);

            // A request without FLASH_MODE yields null and is skipped, not unboxed.
            if (flashMode != null && flashMode == CaptureRequest.FLASH_MODE_TORCH) {
                return true;
            }
        }
        return false;
    }
}
