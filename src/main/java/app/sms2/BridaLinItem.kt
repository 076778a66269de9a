/*
 * Holds an item type, any data value and a mutable selection flag, with equality and hashing over
 * all three fields.
 */
package app.sms2

class BridaLinItem {
    val itemType: Int
    val data: Any?
    var isSelect: Boolean

    constructor(itemType: Int, data: Any?, isSelect: Boolean) {
        this.itemType = itemType
        this.data = data
        this.isSelect = isSelect
    }

    override fun toString(): String {
        return "BridaLinItem(itemType=$itemType, data=$data, isSelect=$isSelect)"
    }

    override fun hashCode(): Int {
        // isSelect is part of the hash, so changing it while the item sits in a hash set or map
        // key makes it unfindable there.
        var result = itemType.hashCode()
        // Kotlin's nullable hashCode returns 0 for null data.
        result = 31 * result + data.hashCode()
        result = 31 * result + (if (isSelect) 1 else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BridaLinItem) return false

        if (itemType != other.itemType) return false
        if (data != other.data) return false
        if (isSelect != other.isSelect) return false

        return true
    }

}
