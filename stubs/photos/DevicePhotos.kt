/*
 * Stands in for the device's photo library: the platform's media store (content://media/...), which the photo
 * picker library (PictureSelector) lists and reads. It holds one picture, a small solid-colour PNG file; every query
 * lists it with the columns asked for (on the first page), and every media URI opens that file. Register it for the "media"
 * authority where a run needs photos (Robolectric.setupContentProvider(DevicePhotos::class.java, "media")).
 */
package stubs.photos

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream

class DevicePhotos : ContentProvider() {
    private val photo: File by lazy { photoFile(context!!) }

    override fun onCreate(): Boolean = true

    /** The library pages through the photos; the one picture is on the first page, later pages are empty. */
    override fun query(uri: Uri, projection: Array<out String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor =
        query(uri, projection, null, null, queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_LIMIT))

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val time = photo.lastModified() / 1000
        val row = mapOf(
            "_id" to 1L, "_data" to photo.path, "mime_type" to "image/png", "width" to 1, "height" to 1, "duration" to 0L,
            "_size" to photo.length(), "bucket_id" to 1L, "bucket_display_name" to "Camera", "_display_name" to photo.name,
            "date_added" to time, "date_modified" to time, "orientation" to 0, "count" to 1,
        )
        val columns = projection?.map { it.toString() }?.toTypedArray() ?: row.keys.toTypedArray()
        val offset = sortOrder?.let { Regex("offset (\\d+)", RegexOption.IGNORE_CASE).find(it) }?.groupValues?.get(1)?.toInt() ?: 0
        return MatrixCursor(columns).apply { if (offset == 0) addRow(columns.map { row[it] }) }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri): String = "image/png"

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        /** The picture's file. */
        fun photoFile(context: Context): File =
            File(context.cacheDir, "IMG_0001.png").apply { if (!exists()) writeBytes(solidPng(32)) }

        /** A square PNG of one colour, stored uncompressed (the picker passes over files under 1 KB as broken). */
        fun solidPng(size: Int): ByteArray {
            val rows = ByteArrayOutputStream()
            repeat(size) { rows.write(0); repeat(size) { rows.write(0x4A); rows.write(0x90); rows.write(0xE2) } }
            val out = ByteArrayOutputStream()
            fun chunk(type: String, data: ByteArray) = DataOutputStream(out).run {
                val body = type.toByteArray() + data
                writeInt(data.size); write(body); writeInt(CRC32().apply { update(body) }.value.toInt())
            }
            out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
            chunk("IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array())
            chunk("IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it, Deflater(Deflater.NO_COMPRESSION)).use { z -> z.write(rows.toByteArray()) } }.toByteArray())
            chunk("IEND", ByteArray(0))
            return out.toByteArray()
        }
    }
}
