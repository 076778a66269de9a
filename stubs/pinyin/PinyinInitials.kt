// Stands in for the pinyin table of the lookup library the country search uses (not served): the
// readings KeyMaterial has met, at the positions it hands out; position 0 is "no reading".
package pinyin

object PinyinInitials {
    val initials = arrayListOf("")
}
