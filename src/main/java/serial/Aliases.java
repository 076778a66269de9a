/*
 * An annotation retained at runtime that carries alternative names. Its empty target list means it
 * can appear only as a member value inside another annotation.
 */
package serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Aliases {
    String[] names();
}
