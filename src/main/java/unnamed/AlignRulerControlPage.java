package unnamed;

/**
 * The align ruler's control page. DoKit's floating-page host is not part of this build, so the
 * class serves as the page's key in a ToolInfo.
 */
public class AlignRulerControlPage {
}
