package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.module.webPage.WebAppActivity;

/**
 * The name of an agreement inside a sentence ("我同意商家服务协议"): drawn in the app's colour, and a
 * tap opens the agreement's page (protocol.html on the H5 host, by dictionary id).
 */
public class ProtocolSpan extends ClickableSpan {
    private final Context context;
    private final String name;

    public ProtocolSpan(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public void onClick(View widget) {
        WebAppActivity.start(context, ApiUrls.h5Url + "html/protocol.html?diction_id=" + dictionId(name));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.colorMain));
        ds.setUnderlineText(false);
    }

    /** The dictionary id of an agreement: the shop service agreement, else the user agreement. */
    private static String dictionId(String name) {
        return "商家服务协议".equals(name) ? "YSXY00003" : "YSXY00001";
    }
}
