package app.compat;

import android.util.Range;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.Quirks;

import quirk.ZoomRangeData;

/**
 * Reads the range held by the {@link ZoomRangeData} quirk, if present.
 */
public final class ZoomRangeQuirk {
    /**
     * Null when the given camera quirks hold no ZoomRangeData, so callers must check before use.
     */
    public final Range<Integer> mZoomRange;

    public ZoomRangeQuirk(@NonNull Quirks cameraQuirks) {
        ZoomRangeData quirk = cameraQuirks.get(ZoomRangeData.class);
        if (quirk == null) {
            mZoomRange = null;
        } else {
            mZoomRange = quirk.range;
        }
    }
}
