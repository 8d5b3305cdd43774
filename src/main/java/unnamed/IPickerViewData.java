package unnamed;

/**
 * An entry that a picker wheel can show: the text of its label.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
