/*
 * Holds one shared boxed false value as a named constant.
 */
package app.perf;

public final class Defaults {
    public static final Boolean FALSE_FLAG = Boolean.FALSE;
}
