package unnamed;

/**
 * Which button of a {@link MessageDialog} was tapped.
 */
public enum DialogButton {
    POSITIVE,
    NEGATIVE
}
