// Stands in for the Chinese-character pinyin lookup library the app's country search uses (not
// served): pinyinIndex(c) gives the position of c's pinyin in PinyinInitials.initials, 0 when c
// has none. The readings come from the platform's ICU Han-Latin transliterator.
package hanzi

import android.icu.text.Transliterator
import pinyin.PinyinInitials
import java.util.Locale

object KeyMaterial {
    private val toLatin by lazy { Transliterator.getInstance("Han-Latin; Latin-ASCII") }

    @Synchronized
    fun pinyinIndex(c: Char): Int {
        val reading = toLatin.transliterate(c.toString()).trim().uppercase(Locale.ENGLISH)
        if (reading.isEmpty() || reading[0] !in 'A'..'Z') return 0
        val index = PinyinInitials.initials.indexOf(reading)
        if (index > 0) return index
        PinyinInitials.initials.add(reading)
        return PinyinInitials.initials.size - 1
    }
}
