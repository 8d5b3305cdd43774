package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the pages the tools register, keyed by tag, or by page class when untagged; registering
 * a page again replaces the earlier entry.
 */
public final class ToolManager {
    private static final ToolManager INSTANCE = new ToolManager();

    public final Map<String, ToolInfo> tools = new LinkedHashMap<>();

    private ToolManager() {
    }

    public static ToolManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerTool(ToolInfo info) {
        tools.put(info.tag != null ? info.tag : info.page.getName(), info);
    }
}
