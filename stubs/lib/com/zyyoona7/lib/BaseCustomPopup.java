// Stand-in for EasyPopup 1.0.x (com.zyyoona7.lib.BaseCustomPopup) (not the library's code; written from this app's calls)
package com.zyyoona7.lib;

import android.content.Context;
import android.view.View;

/**
 * An EasyPopup whose subclass sets itself up: initAttributes calls the setters, initViews finds
 * the views of the inflated layout. Both run in createPopup.
 */
public abstract class BaseCustomPopup extends EasyPopup {

    protected BaseCustomPopup(Context context) {
        super(context);
    }

    @Override
    protected abstract void initAttributes();

    @Override
    protected abstract void initViews(View view);
}
