// Stand-in for XPopup's AttachPopupView: full width, just below the view given to atView().
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    /**
     * Always placed at full width directly below attachView; XPopup's own attach popup can open
     * above it when space below runs short.
     */
    @Override
    void place(Window window) {
        int[] location = new int[2];
        attachView.getLocationOnScreen(location);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.setGravity(Gravity.TOP | Gravity.START);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = location[1] + attachView.getHeight();
        window.setAttributes(params);
    }
}
