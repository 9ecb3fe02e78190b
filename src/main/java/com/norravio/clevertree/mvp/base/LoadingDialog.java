package com.norravio.clevertree.mvp.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The progress dialog behind loadingView of the base screens.
 */
class LoadingDialog extends Dialog {

    LoadingDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or the dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // Touching outside does not close it, but the back key still does, since cancelable stays
        // at its default.
        setCanceledOnTouchOutside(false);
        // The transparent window background leaves only the spinner visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * true shows the dialog unless it already shows; false hides it if it shows.
     */
    void show(boolean show) {
        if (show && !isShowing()) {
            show();
        } else if (!show && isShowing()) {
            dismiss();
        }
    }
}
