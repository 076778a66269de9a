/*
 * Key constants that AltKeyBindings and DefaultKeyMapping compare against KeyEvents.getKey results
 * using KeyCode.areEqual. Each value is computed once at class load by passing a raw integer code
 * to s_2.f. A mapper therefore matches a physical key only when one of these values and the
 * event's key agree.
 */
package app.viewmodel.support;

import androidx.activity.s_2;

public final class ShortcutKeys {
    public static final long keyA = s_2.f(29);
    public static final long keyC = s_2.f(31);
    public static final long keyH = s_2.f(36);
    public static final long keyV = s_2.f(50);
    public static final long keyY = s_2.f(53);
    public static final long keyX = s_2.f(52);
    public static final long keyZ = s_2.f(54);
    public static final long keyBackslash = s_2.f(73);
    public static final long keyLeft = s_2.f(21);
    public static final long keyRight = s_2.f(22);
    public static final long keyUp = s_2.f(19);
    public static final long keyDown = s_2.f(20);
    public static final long keyPageUp = s_2.f(92);
    public static final long keyPageDown = s_2.f(93);
    public static final long keyMoveHome = s_2.f(122);
    public static final long keyMoveEnd = s_2.f(123);
    public static final long keyInsert = s_2.f(124);
    public static final long keyEnter = s_2.f(66);
    public static final long keyBackspace = s_2.f(67);
    public static final long keyForwardDelete = s_2.f(112);
    /**
     * The dedicated cut, copy and paste keys are matched only in DefaultKeyMapping's branch
     * without modifiers.
     */
    public static final long keyPaste = s_2.f(279);
    public static final long keyCut = s_2.f(277);
    public static final long keyCopy = s_2.f(278);
    public static final long keyTab = s_2.f(61);
}
