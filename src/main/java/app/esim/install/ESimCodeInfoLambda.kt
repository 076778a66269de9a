/*
 * Looks up an eSIM's QR payload and turns it into a shareable PNG. The first constructor argument
 * picks the lookup: by order through getOrder when it is set, else getESim with the other id. A
 * found payload is written to message and rendered off the main thread into a square QR bitmap
 * with a logo, which is stored in bitmap. The bitmap is then saved to the app cache and exposed
 * through imageUri as a FileProvider content URI. A missing payload, an encoding failure or a
 * write failure each end with imageUri set to null, so observers of imageUri learn the outcome.
 */
package app.esim.install

import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.graphics.drawable.toBitmap
import app.barcode.overlayLogo
import app.barcode.qrCodeHints
import app.clicklisteners.Result
import app.clicklisteners.getColor
import app.clicklisteners.getDrawable
import app.crash.VarargsSink
import androidx.core.content.FileProvider
import app.util.AppContextHolder
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A suspending function type, so the whole load runs as one call; getCodeInfo below passes its
 * orderId here as esimId and its iccid as orderId.
 */
class ESimCodeInfoLambda(
    private val esimId: String?,
    private val viewModel: PhotoUploadViewModel,
    private val orderId: String
): suspend () -> Unit {
    override suspend fun invoke() {
        val code = if (esimId == null) {
            viewModel.repository.getESim(orderId)?.eSimModel?.qrData
        } else {
            // Only a successful result carrying an order yields QR data
            val result = viewModel.repository.getOrder(esimId)
            ((result as? Result.Success<*>)?.value as? OrderModel)?.eSimModel?.qrData
        }
        // With no payload nothing is rendered and imageUri is cleared, while message and bitmap
        // keep whatever they held before.
        if (code == null) {
            viewModel.imageUri.value = null
            return
        }
        viewModel.message.value = code
        // Fetching the logo, encoding and filling pixels are CPU work, so they run on
        // Dispatchers.Default and the block yields the finished bitmap or null.
        val bitmap = withContext(Dispatchers.Default) {
            val logo = getDrawable(R.drawable.ic_logo_with_bg)?.toBitmap()
            // One pixel size serves as both width and height, so the matrix, the buffer and the
            // bitmap all share the same square dimensions.
            val size = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.dp_185)
            val qrColor = getColor(android.R.color.black)
            try {
                val bitMatrix = MultiFormatWriter().encode(
                    code,
                    BarcodeFormat.QR_CODE,
                    size,
                    size,
                    qrCodeHints
                )
                // Row-major ARGB buffer: module (x, y) goes to index y * size + x, so with size 3,
                // x 1 and y 2 it lands at index 7.
                val pixels = IntArray(size * size)
                for (y in 0 until size) {
                    for (x in 0 until size) {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * size + x] = qrColor
                        } else {
                            pixels[y * size + x] = Color.WHITE
                        }
                    }
                }
                val qrBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                // Stride equals size because each buffer row is exactly one bitmap row wide.
                qrBitmap.setPixels(pixels, 0, size, 0, 0, size, size)

                qrBitmap.overlayLogo(logo)
            } catch (e: Exception) {
                e.printStackTrace()
                // Any encoding or bitmap error makes the block yield null, which reaches the null
                // branch below.
                null
            }
        }
        // The bitmap is stored even when it is null, so a failed render clears any earlier one.
        viewModel.bitmap = bitmap

        viewModel.bitmap?.let { bitmap ->
            viewModel.imageUri.value = withContext(Dispatchers.IO) {
                var outStream: FileOutputStream? = null
                try {
                    val cachePath = File(
                        AppContextHolder.context.cacheDir,
                        "images"
                    )
                    if (!cachePath.exists()) {
                        cachePath.mkdir()
                    }
                    // The fixed name means each run overwrites the previous QR image in the cache.
                    val imageFile = File(cachePath, "qrcode.png")
                    outStream = FileOutputStream(imageFile)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
                    // FileProvider resolves this URI only if the manifest declares a provider
                    // whose authority equals the package name.
                    return@withContext FileProvider.getUriForFile(
                        AppContextHolder.context,
                        AppContextHolder.context.packageName,
                        imageFile
                    )
                } catch (e: Exception) {
                    e.localizedMessage
                    VarargsSink.copyArgs()
                } finally {
                    // Runs on both success and failure, so the stream is closed before the URI or
                    // null is returned.
                    outStream?.close()
                }
                return@withContext null
            }
        } ?: run { viewModel.imageUri.value = null }
    }
}

/**
 * Loads the eSIM's QR code into imageUri (and bitmap, message): by order when [orderId] is given,
 * else by [iccid].
 */
suspend fun PhotoUploadViewModel.getCodeInfo(orderId: String?, iccid: String) =
    ESimCodeInfoLambda(orderId, this, iccid)()
