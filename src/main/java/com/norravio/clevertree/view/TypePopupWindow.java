/*
 * A drop-down panel with a partial shadow, inflated from pop_type, with one row per content type.
 * item() wires each row to close the panel and then pass that row's id string and label to the
 * listener from setonItemClickListener. That listener is read without a check, so it must be set
 * before any row is tapped.
 */
package com.norravio.clevertree.view;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.PartShadowPopupView;
import com.norravio.clevertree.R;

/**
 * Drop-down of the content types: 全部类型 "0", 课程 "1", 听书 "2", 电子书 "3".
 */
public class TypePopupWindow extends PartShadowPopupView {
    private onItemClickListener listener;

    public TypePopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        item(R.id.type_all, "0", "全部类型");
        item(R.id.type_kc, "1", "课程");
        item(R.id.type_ts, "2", "听书");
        item(R.id.type_dzs, "3", "电子书");
    }

    /**
     * nav_id and name are final so the anonymous click handler can capture them. Each row keeps
     * its own pair; for example, the type_kc row always reports "1" with 课程.
     */
    private void item(int id, final String nav_id, final String name) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.OnClick(nav_id, name);
            }
        });
    }

    public void setonItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void OnClick(String nav_id, String name);
    }
}
