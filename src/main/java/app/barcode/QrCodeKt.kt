package app.barcode

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Hints for the eSIM QR code: UTF-8 text, high error correction so the logo drawn over the centre
 * leaves the code readable, and a one-module quiet zone.
 */
val qrCodeHints: Map<EncodeHintType, Any> = mapOf(
    EncodeHintType.CHARACTER_SET to "UTF-8",
    EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
    EncodeHintType.MARGIN to 1,
)

/**
 * Draws [logo] over the centre of this QR bitmap, scaled to a fifth of its width, and returns the
 * result; without a logo the bitmap is returned as it is.
 */
fun Bitmap.overlayLogo(logo: Bitmap?): Bitmap {
    if (logo == null) return this
    val out = copy(Bitmap.Config.ARGB_8888, true)
    val logoSize = width / 5
    val scaled = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true)
    Canvas(out).drawBitmap(scaled, ((width - logoSize) / 2).toFloat(), ((height - logoSize) / 2).toFloat(), null)
    return out
}
