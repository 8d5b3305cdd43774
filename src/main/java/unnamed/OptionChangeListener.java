package unnamed;

/**
 * Told the picked row of each column whenever the user picks another row in an options picker.
 */
public interface OptionChangeListener {
    void onOptionChanged(int options1, int options2, int options3);
}
