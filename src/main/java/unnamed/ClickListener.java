package unnamed;

/**
 * Another name of the bindings for DebouncingOnClickListener.
 */
public abstract class ClickListener extends DebouncingOnClickListener {
}
