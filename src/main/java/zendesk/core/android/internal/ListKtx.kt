/*
 * Builds new lists: every element matching the predicate becomes the replacement. replaceOrAppend
 * appends it instead when nothing matches.
 */
package zendesk.core.android.internal

@InternalZendeskApi
fun <T> List<T>.replace(replacement: T, predicate: (T) -> Boolean): List<T> =
    map { if (predicate.invoke(it)) replacement else it }

@InternalZendeskApi
fun <T> List<T>.replaceOrAppend(replacement: T, predicate: (T) -> Boolean): List<T> {
    // Example: [1, 2] with replacement 3 and predicate x == 3 gives [1, 2, 3].
    if (isEmpty() || none { predicate.invoke(it) }) return this + replacement
    return replace(replacement, predicate)
}
