/*
 * Holds a shared serializer configuration and encodes strings as UTF-8 form-style URL components.
 */
package app.metrics

import java.net.URLEncoder
import serial.d_2
import serial.t_2

internal object UrlEncoding {

    val json = t_2.a { builder: d_2 ->
        builder.c = true
        builder.d = true
        builder.a = true
    }

    fun encodeUrlComponent(value: String): String {
        return URLEncoder.encode(value, Charsets.UTF_8.name())
    }
}
