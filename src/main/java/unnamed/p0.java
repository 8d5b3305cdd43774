package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The code's name for RequiresApi: the annotated code needs at least the given API level.
 */
@Retention(RetentionPolicy.CLASS)
public @interface p0 {
    int api();
}
