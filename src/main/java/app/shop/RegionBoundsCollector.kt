/*
 * Stores a region's first visible position and offset in regionPaddings, keyed by name.
 */
package app.shop

class RegionBoundsCollector(private val fragment: ShopFragment) : (String, Int, Int) -> Unit {
    override fun invoke(name: String, position: Int, offset: Int) {
        fragment.regionPaddings[name] = Pair(position, offset)
    }
}
