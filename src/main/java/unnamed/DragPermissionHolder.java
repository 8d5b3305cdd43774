/*
 * Wraps the drag-and-drop permissions an Activity grants for a DragEvent so they can be released
 * later through the same holder.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.app.Activity;
import android.os.Build;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;

import androidx.annotation.RestrictTo;

public final class DragPermissionHolder {
    public Object permissions ;

    public DragPermissionHolder(Object obj) {
        this.permissions = obj ;
    }

    @Nullable
    @RestrictTo({ RestrictTo.Scope.LIBRARY_GROUP_PREFIX })
    public static DragPermissionHolder request(Activity activity, DragEvent dragEvent) {
        DragAndDropPermissions requestDragAndDropPermissions ;
        // Below API 24, or when the Activity grants no permissions for the event, request returns
        // null instead of a holder.
        if (Build.VERSION.SDK_INT >= 24
                && (requestDragAndDropPermissions = activity.requestDragAndDropPermissions(dragEvent)) != null) {
            return new DragPermissionHolder(requestDragAndDropPermissions) ;
        }
        return null ;
    }

    public void release() {
        // Release does nothing below API 24; otherwise the stored object is cast back to
        // DragAndDropPermissions and released.
        if (Build.VERSION.SDK_INT >= 24) {
            ((DragAndDropPermissions) this.permissions).release() ;
        }
    }
}
