package unnamed;

/**
 * butterknife's DebouncingOnClickListener under the name the bindings import: one click per
 * frame, handed to doClick.
 */
public abstract class DebouncingOnClickListener extends butterknife.internal.DebouncingOnClickListener {
}
