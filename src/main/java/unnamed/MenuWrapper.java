package unnamed;

import android.content.Context;
import android.view.SubMenu;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MenuWrapper extends BaseMenu {

    public MenuWrapper(Context context) {
        super(context);
    }

    /**
     * The cast relies on addInternal returning a MenuItemImpl; the item and its new SubMenuImpl
     * are linked in both directions.
     */
    @Override
    public SubMenu addSubMenu(int group, int id, int order, CharSequence title) {
        MenuItemImpl item = (MenuItemImpl) addInternal(group, id, order, title);
        SubMenuImpl subMenu = new SubMenuImpl(getContext(), this, item);
        item.setSubMenu(subMenu);
        return subMenu;
    }
}
