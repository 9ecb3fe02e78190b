/*
 * A centered popup, inflated from pop_sign, with a sign button and a close button. Sign dismisses
 * the popup and then calls the listener's OnClick. The listener is stored by
 * setonItemClickListener and read without a null check, so it must be set before the popup can be
 * tapped.
 */
package com.norravio.clevertree.view;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.norravio.clevertree.R;

/**
 * Daily sign-in prompt: "sign" calls OnClick, "close" only dismisses.
 */
public class SignPopupWindow extends CenterPopupView {
    private onItemClickListener listener;

    public SignPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sign;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.OnClick();
            }
        });
        // Close reports nothing, so the listener only ever hears about the sign button.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setonItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void OnClick();
    }
}
