/*
 * A zxing ParsedResult of type TEXT that holds a main text and a secondary text. getDisplayResult
 * shows only the main text, and the secondary text is reachable only through its own getter.
 */
package unnamed;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public final class TextMessage extends ParsedResult {

    public final String text;
    public final String secondaryText;

    public TextMessage(String text, String secondaryText) {
        super(ParsedResultType.TEXT);
        this.text = text;
        this.secondaryText = secondaryText;
    }

    @Override
    public String getDisplayResult() {
        return text;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getText() {
        return text;
    }

}
