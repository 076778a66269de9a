/*
 * A class-level annotation retained at runtime that holds one discriminator string, so reflection
 * can read it from the annotated type.
 */
package serial;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Discriminator {
    String discriminator();
}
