package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The code's name for NonNull; like it, a marker for readers and checkers, kept in the class file.
 */
@Retention(RetentionPolicy.CLASS)
public @interface k0 {
}
