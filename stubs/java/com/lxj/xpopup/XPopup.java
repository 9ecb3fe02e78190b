// Stand-in for XPopup's XPopup.Builder.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public class XPopup {

    public static class Builder {
        private View atView;

        public Builder(Context context) {
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        // Attached popups always open below their view, the one position the app uses.
        public Builder popupPosition(PopupPosition position) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.attachView = atView;
            return popupView;
        }
    }
}
