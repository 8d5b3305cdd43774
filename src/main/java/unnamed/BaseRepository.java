package unnamed;

/**
 * Base of the app's data sources; AppApi, the one source, builds and signs every request itself.
 */
public abstract class BaseRepository {
}
