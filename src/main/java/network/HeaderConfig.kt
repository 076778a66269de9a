package network

import io.ktor.http.HeadersBuilder

/**
 * Headers every API request carries (ResponseHandler.handle sets them): [static] values are set
 * once (NomadApp: language, app version, device token); [dynamic] ones are computed for each request
 * from the request's action tag (null for most calls) and the headers built so far. A null value
 * leaves the header out.
 */
class HeaderConfig private constructor() {
    val static: MutableMap<String, String?> = LinkedHashMap()

    val dynamic: MutableMap<String, suspend (String?, HeadersBuilder) -> String?> = LinkedHashMap()

    companion object {
        const val LANGUAGE_KEY = "Accept-Language"

        private val instance = HeaderConfig()

        @JvmStatic
        fun getInstance(): HeaderConfig = instance
    }
}
