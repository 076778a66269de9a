/*
 * Accepts file names made of anr_log_, one or more digits, then json, such as anr_log_12.json.
 */
package diagnostics

import java.io.File
import java.io.FilenameFilter
import java.util.regex.Pattern

class AnrLogFilter : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        val regex = String.format("^%s[0-9]+.json$", "anr_log_")
        return Pattern.compile(regex).matcher(name).matches()
    }
}
