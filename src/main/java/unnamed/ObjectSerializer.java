package unnamed;

/**
 * Turns an object of a supported class into a JSON value (map, list, string, number ...).
 */
public interface ObjectSerializer {
    Object serialize(Object src);

    boolean supports(Class<?> type);
}
