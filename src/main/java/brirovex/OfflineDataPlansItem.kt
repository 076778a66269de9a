/*
 * Pairs an integer item type with an untyped, nullable data payload.
 */
package brirovex

data class OfflineDataPlansItem(
        val itemType: Int,
        val data: Any?
)
