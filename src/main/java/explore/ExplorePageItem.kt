package explore

/**
 * An item shown on the explore page.
 *
 * @param itemType The type of the item.
 * @param data     The data shown for the item, if any.
 */
data class ExplorePageItem(
    val itemType: Int,
    val data: Any?
)
