/*
 * A plain Dialog showing dialog_yinsi with an agree button and a disagree button, both routed to
 * the OnClickBottomListener given to setOnClickBottomListener. The dialog is not cancelable, so
 * the back key and outside taps do not close it, and one of the two buttons has to be chosen. The
 * listener must be set before the dialog is shown.
 */
package com.norravio.clevertree.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norravio.clevertree.R;

/**
 * First-run privacy consent: "agree" calls onGoto, "disagree" calls cancel.
 */
public class YinsiDialog extends Dialog {
    private OnClickBottomListener onClickBottomListener;

    public YinsiDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yinsi);
        setCancelable(false);
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agree does not dismiss here; the dialog stays showing unless the listener closes
                // it.
                onClickBottomListener.onGoto();
            }
        });
        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagree dismisses first and then calls cancel.
                dismiss();
                onClickBottomListener.cancel();
            }
        });
    }

    public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
    }

    public interface OnClickBottomListener {
        void onGoto();

        void cancel();
    }
}
