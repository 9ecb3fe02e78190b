/*
 * A bottom sheet, inflated from pop_note_list, with edit, delete and cancel rows. Edit and delete
 * both go through item(), which closes the sheet and then passes that row's string code to the
 * listener given to setonItemClickListener. Cancel only closes the sheet.
 */
package com.norravio.clevertree.view;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.norravio.clevertree.R;

/**
 * Note actions: "1" edit, "2" delete, or cancel.
 */
public class NoteListPopupWindow extends BottomPopupView {
    private onItemClickListener listener;

    public NoteListPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_note_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        item(R.id.edit, "1");
        item(R.id.delete, "2");
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Wires one row. The click first dismisses the sheet and then reports type. The listener is
     * read without a check, so setonItemClickListener must be called before any row can be tapped.
     */
    private void item(int id, final String type) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.OnClick(type);
            }
        });
    }

    public void setonItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void OnClick(String type);
    }
}
