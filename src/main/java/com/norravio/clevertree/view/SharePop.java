/*
 * A bottom sheet, inflated from pop_share, with one click handler on each of three buttons. Each
 * of the two share buttons closes the sheet and then calls its own method on the OnConfirmListener
 * given to setOnConfirmListener. Cancel only closes the sheet. The listener is read without a
 * check, so it has to be set before the sheet is shown.
 */
package com.norravio.clevertree.view;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.norravio.clevertree.R;

/**
 * Share target choice: WeChat chat (onWx) or Moments (onPyq), or cancel.
 */
public class SharePop extends BottomPopupView {
    private OnConfirmListener listener;

    public SharePop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Dismiss comes before the callback in both share handlers, so whatever the listener opens
        // starts while the sheet is already closing.
        findViewById(R.id.wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onWx();
            }
        });
        findViewById(R.id.pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onPyq();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onWx();

        void onPyq();
    }
}
