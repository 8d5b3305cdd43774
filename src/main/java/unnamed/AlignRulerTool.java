/*
 * Registers three align-ruler pages with the ToolManager singleton each time the tool appears, all
 * as type 1 and only the marker page with a tag, then enables the ruler through AlignRulerHelper.
 * Disappearing only disables the ruler and leaves the registrations in place.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.doraemonkit.R;

public class AlignRulerTool implements ToolEntry {


    @Override
    public void onAppear(final Context context) {
        final ToolInfo info1 = new ToolInfo(AlignRulerPage.class);
        info1.tag = "page_align_ruler_marker";
        info1.type = 1;
        ToolManager.getInstance().registerTool(info1);


        final ToolInfo info2 = new ToolInfo(AlignRulerLinePage.class);
        info2.type = 1;
        ToolManager.getInstance().registerTool(info2);

        final ToolInfo info3 = new ToolInfo(AlignRulerControlPage.class);
        info3.type = 1;
        ToolManager.getInstance().registerTool(info3);

        AlignRulerHelper.setEnabled(context, true);
    }

    @Override
    public void onDisappear(Context context) {
        AlignRulerHelper.setEnabled(context, false);
    }

    @Override
    public int getIcon() {
        return R.drawable.dk_align_ruler;
    }

    @Override
    public int getName() {
        return R.string.dk_kit_align_ruler;
    }

    @Override
    public int getPriority() {
        return 3;
    }


}
