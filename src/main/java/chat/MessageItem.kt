/*
 * Pairs an integer type with a non-null payload of any type.
 */
package chat

data class MessageItem(
    val type: Int,
    val data: Any
)
