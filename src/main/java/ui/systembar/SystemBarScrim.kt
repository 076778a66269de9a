/*
 * Holds a scrim color made by u_2.a, and a singleton transform that returns a new s_2 built from
 * u_2.e of that color and the input's a.
 */
package ui.systembar

import a2.f_2
import z1.s_2
import z1.u_2

/**
 * System bar scrim.
 */
object SystemBarScrim {
    val scrimColor: Long = u_2.a(
        0.0f,
        0.0f,
        0.0f,
        0.3f, f_2.c
    )
    val scrimTransform = ScrimTransform.instance

    class ScrimTransform private constructor() : Function1<s_2, s_2> {
        override fun invoke(color: s_2): s_2 = s_2(u_2.e(scrimColor, color.a))
        companion object {
            val instance = ScrimTransform()
        }
    }
}
