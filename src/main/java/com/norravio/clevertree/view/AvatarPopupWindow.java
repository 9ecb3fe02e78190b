/*
 * Bottom sheet with three choices. The album and camera rows each close the sheet and then pass
 * their code string to the listener; cancel only closes it.
 */
package com.norravio.clevertree.view;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.norravio.clevertree.R;

/**
 * Avatar source choice: "1" album, "2" camera, or cancel.
 */
public class AvatarPopupWindow extends BottomPopupView {
    private onItemClickListener listener;

    public AvatarPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_avatar;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        item(R.id.album, "1");
        item(R.id.camera, "2");
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shared click wiring for both rows; position is the code string given to the listener.
     */
    private void item(int id, final String position) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // There is no null check here, so setonItemClickListener must be called before a
                // row is tapped.
                listener.OnClick(position);
            }
        });
    }

    public void setonItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void OnClick(String position);
    }
}
