/*
 * Computes the matrices that place a camera buffer inside a preview view. getViewTransform picks a
 * destination rectangle in view coordinates: the whole view when aspect ratios match within
 * rounding, otherwise one fitted or filled per scaleType. It then builds the buffer-to-view matrix
 * from the crop rect and adds mirroring. getViewCropRect and getSurfaceToPreviewMatrix build on
 * it, and each matrix method checks hasValidSize first.
 */
package preview;

import app.viewmodel.support.n0_2;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;
import com.google.android.gms.internal.firebase_auth_api.g0_2;
import app.listeners.q0_2;

public final class PreviewTransform {
    /**
     * When true, the result is flipped about the crop rect's centre.
     */
    public boolean mirrored;
    public int sensorRotation;
    public PreviewView.ScaleType scaleType;
    /**
     * A value of -1 means unset and makes hasValidSize false. Otherwise it feeds only
     * getSensorToBufferTransform.
     */
    public int rotationDegrees;
    public Rect cropRect;
    public Size sourceSize;
    public static final PreviewView.ScaleType DEFAULT_SCALE_TYPE = PreviewView.ScaleType.FILL_CENTER;

    /**
     * Gives the crop size as seen after rotation. For example, a 1280x720 crop comes out as
     * 720x1280 when b0.l_2.b(sensorRotation) holds, and unchanged otherwise.
     */
    public final Size getRotatedResolution() {
        Rect rect = cropRect;
        if (!b0.l_2.b(sensorRotation)) {
            return new Size(rect.width(), rect.height());
        }
        Rect rect2 = cropRect;
        return new Size(rect2.height(), rect2.width());
    }

    public final Matrix getViewTransform(int layoutDirection, Size size) {
        RectF rectF;
        g0_2.q(null, hasValidSize());
        Size rotatedResolution = getRotatedResolution();
        float width = (float) size.getWidth();
        float height = (float) size.getHeight();
        // The ±1 on each dimension absorbs rounding. For a 1080x1920 view (0.5625) and a 720x1280
        // rotated resolution, the bounds are 719/1281≈0.5613 and 721/1279≈0.5637, so the whole
        // view becomes the destination.
        float f = width / height;
        float width2 = rotatedResolution.getWidth();
        float height2 = rotatedResolution.getHeight() - 1.0f;
        float f2 = (width2 + 1.0f) / height2;
        float width3 = rotatedResolution.getWidth() - 1.0f;
        float height3 = rotatedResolution.getHeight() + 1.0f;
        // Aspect ratios that differ beyond rounding need the scale type applied.
        if (!(f >= width3 / height3 && f2 >= f)) {
            RectF rectF2 = new RectF(0.0f, 0.0f, (float) size.getWidth(), (float) size.getHeight());
            Size rotatedResolution2 = getRotatedResolution();
            RectF rectF3 = new RectF(0.0f, 0.0f, (float) rotatedResolution2.getWidth(), (float) rotatedResolution2.getHeight());
            Matrix matrix2 = new Matrix();
            Matrix.ScaleToFit scaleToFit = null;
            switch (scaleType) {
                case FILL_CENTER:
                case FIT_CENTER:
                    scaleToFit = Matrix.ScaleToFit.CENTER;
                    break;
                case FILL_START:
                case FIT_START:
                    scaleToFit = Matrix.ScaleToFit.START;
                    break;
                case FILL_END:
                case FIT_END:
                    scaleToFit = Matrix.ScaleToFit.END;
                    break;
                default:
                    q0_2.b("PreviewTransform", "Unexpected crop rect: " + scaleType);
                    scaleToFit = Matrix.ScaleToFit.FILL;
                    break;
            }
            PreviewView.ScaleType scaleType2 = scaleType;
            // FIT types scale the buffer rect into the view so all of it shows. FILL types fit the
            // view into the buffer rect and invert that, so the buffer covers the view and the
            // overflow is cut off.
            if (scaleType2 == PreviewView.ScaleType.FIT_CENTER || scaleType2 == PreviewView.ScaleType.FIT_START || scaleType2 == PreviewView.ScaleType.FIT_END) {
                matrix2.setRectToRect(rectF3, rectF2, scaleToFit);
            } else {
                matrix2.setRectToRect(rectF2, rectF3, scaleToFit);
                matrix2.invert(matrix2);
            }
            matrix2.mapRect(rectF3);
            // Layout direction 1 mirrors the rect about the view's centre. In a 1000-wide view, a
            // START-aligned rect spanning 0..600 moves to 400..1000.
            if (layoutDirection == 1) {
                float width4 = (((float) size.getWidth()) / 2.0f) + (((float) size.getWidth()) / 2.0f);
                rectF = new RectF(width4 - rectF3.right, rectF3.top, width4 - rectF3.left, rectF3.bottom);
            } else {
                rectF = rectF3;
            }
        } else {
            rectF = new RectF(0.0f, 0.0f, (float) size.getWidth(), (float) size.getHeight());
        }
        Matrix matrix3 = b0.l_2.a(this.sensorRotation, new RectF(this.cropRect), rectF, false);
        // Mirroring is a pre-scale about the crop centre, applied in buffer coordinates. It flips
        // y when b0.l_2.b holds and x otherwise.
        if (this.mirrored) {
            if (b0.l_2.b(this.sensorRotation)) {
                matrix3.preScale(1.0f, -1.0f, (float) this.cropRect.centerX(), (float) this.cropRect.centerY());
                return matrix3;
            }
            matrix3.preScale(-1.0f, 1.0f, (float) this.cropRect.centerX(), (float) this.cropRect.centerY());
        }
        return matrix3;
    }

    public final boolean hasValidSize() {
        return (this.cropRect == null || this.sourceSize == null || this.rotationDegrees == -1) ? false : true;
    }

    public final Matrix getSensorToBufferTransform() {
        g0_2.q(null, hasValidSize());
        RectF rectF = new RectF(0.0f, 0.0f, (float) this.sourceSize.getWidth(), (float) this.sourceSize.getHeight());
        return b0.l_2.a(-n0_2.p(this.rotationDegrees), rectF, rectF, false);
    }

    /**
     * Returns where the whole buffer, not just the crop rect, lands in view coordinates; parts may
     * fall outside the view.
     */
    public final RectF getViewCropRect(int layoutDirection, Size size) {
        g0_2.q(null, hasValidSize());
        Matrix viewTransform = getViewTransform(layoutDirection, size);
        RectF rectF = new RectF(0.0f, 0.0f, (float) this.sourceSize.getWidth(), (float) this.sourceSize.getHeight());
        viewTransform.mapRect(rectF);
        return rectF;
    }

    /**
     * Returns null rather than a matrix while sizes are unset.
     */
    public final Matrix getSurfaceToPreviewMatrix(int layoutDirection, Size size) {
        if (!hasValidSize()) {
            return null;
        }
        Matrix matrix = new Matrix();
        Matrix matrix2 = new Matrix();
        getViewTransform(layoutDirection, size).invert(matrix2);
        Matrix matrix3 = new Matrix();
        matrix3.setRectToRect(new RectF(0.0f, 0.0f, (float) this.sourceSize.getWidth(), (float) this.sourceSize.getHeight()), new RectF(0.0f, 0.0f, 1.0f, 1.0f), Matrix.ScaleToFit.FILL);
        // Order matters here. The inverse view transform first takes view points back to buffer
        // pixels, then the buffer size is normalised away; for example, with a 1280x720 buffer,
        // pixel (640, 360) becomes (0.5, 0.5).
        matrix.postConcat(matrix2);
        matrix.postConcat(matrix3);
        return matrix;
    }
}
