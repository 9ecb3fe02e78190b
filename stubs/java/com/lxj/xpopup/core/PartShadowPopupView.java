// Stand-in for XPopup's PartShadowPopupView: a drop-down below the view given to atView().
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class PartShadowPopupView extends AttachPopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }
}
