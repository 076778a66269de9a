package app.network

import io.ktor.client.HttpClient

object KtorClientHolder {
    /**
     * The client is built once, on first access, and lazy's default mode synchronizes that first
     * build.
     */
    @JvmField
    val client = lazy(KtorClientInitializer.instance)

    fun getClient(): HttpClient = client.value

    private object KtorClientInitializer {
        val instance: () -> HttpClient = {
            HttpClient(
                HttpClientConfigurer.instance,
            ).also {
                // Register one more entry once the client has been created
                val entry = jw.a_2()
                val entries = jw.b_2.a
                entries.b(1, kw.a_2(entries.a(), entry))
            }
        }
    }
}
