package unnamed;

/**
 * A page a tool hands to ToolManager: the page class, an optional tag and the page type.
 */
public class ToolInfo {
    public final Class<?> page;
    public String tag;
    public int type;

    public ToolInfo(Class<?> page) {
        this.page = page;
    }
}
