package app.cache

/**
 * Values kept for the life of the process.
 */
class MemoryCacheDataSource private constructor() {
    /** Device clock minus server clock in ms, once TimestampUtil has measured it; null before. */
    @Volatile
    var timestampOffset: Long? = null

    companion object {
        private val instance = MemoryCacheDataSource()

        @JvmStatic
        fun getInstance(): MemoryCacheDataSource = instance
    }
}
