/*
 * Provides one shared zero-length int array; having no elements, it can be handed out repeatedly.
 */
package app.constants;

public final class EmptyArrays {
    public final static int[] EMPTY = new int[0];
}
