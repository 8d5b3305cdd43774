package unnamed;

import android.view.View;

/**
 * Shortened name of DebouncingOnClickListener; a(View) is doClick.
 */
public abstract class qx extends DebouncingOnClickListener {
    public abstract void a(View v);

    @Override
    public void doClick(View v) {
        a(v);
    }
}
