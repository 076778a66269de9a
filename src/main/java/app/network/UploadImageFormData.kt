/*
 * Builds a multipart form for an image upload, turning each entry of the request's map into a text
 * field before adding the image bytes.
 */
package app.network

import com.brirevio.nomad.mobile.shared.remote.dto.UploadImageRequest
import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

class UploadImageFormData(private val request: UploadImageRequest) : (FormBuilder) -> Unit {
    override fun invoke(formBuilder: FormBuilder) {
        with(formBuilder) {
            request.map.forEach { (key, value) ->
                append(key, value)
            }

            // The file part goes last, labelled with the request's image type and filename.
            append("file", request.byteArray, Headers.build {
                append(HttpHeaders.ContentType, request.imageType)
                append(HttpHeaders.ContentDisposition, "filename=${request.fileNameWithSuffix}")
            })
        }
    }
}
