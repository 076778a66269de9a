/*
 * Holds a companion that compiles a regex once at class load and a helper that copies its varargs
 * array.
 */
package app.crash

import java.util.regex.Pattern

class VarargsSink {
    companion object {
        init {
            Pattern.compile("(\\$\\d+)+\$")
        }

        val INDEX_ZERO: Int = 0

        fun copyArgs(vararg args: Any) {
            args.copyOf()
        }
    }
}
