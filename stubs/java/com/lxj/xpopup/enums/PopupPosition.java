// Stand-in for XPopup's PopupPosition.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    /**
     * Only Bottom here; XPopup also has Left, Right and Top.
     */
    Bottom
}
