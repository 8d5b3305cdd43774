/*
 * A MenuBuilder whose addSubMenu adds the item through addInternal, creates a SubMenuBuilder tied
 * to this menu and that item, links the two with setSubMenu and returns the submenu. The cast
 * expects addInternal to return a MenuItemImpl.
 */
package unnamed;

import android.content.Context;
import android.view.SubMenu;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MenuWrapper extends MenuBuilder {

    public MenuWrapper(Context context) {
        super(context);
    }

    @Override
    public SubMenu addSubMenu(int group, int id, int order, CharSequence title) {
        MenuItemImpl item = (MenuItemImpl) addInternal(group, id, order, title);
        SubMenuBuilder subMenu = new SubMenuBuilder(getContext(), this, item);
        item.setSubMenu(subMenu);
        return subMenu;
    }
}
