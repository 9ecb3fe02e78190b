/*
 * Edits a single note's text and hands it back to the screen that started it. The text arrives in
 * the "note" extra; done returns it as "note_new" with result code 200, while empty text only
 * shows a toast asking for content and keeps the screen open.
 */
package com.norravio.clevertree.mvp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;

public class VMyNoteEditActivity extends BaseActivity {

    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.note)
    EditText note;
    @BindView(R.id.done)
    View done;
    Intent intent;
    @Override
    public int setContentViewId() {
        return R.layout.activity_v_my_note_edit;
    }

    @Override
    protected void initView() {
        super.initView();
        // The incoming intent is kept so the result can be returned on the same intent object.
        intent = getIntent();
        note.setText(intent.getStringExtra("note"));
        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(note.getText().toString())){
                    intent.putExtra("note_new",note.getText().toString());
                    // VMyNoteActivity acts only on result code 200; back finishes without setting
                    // it, so no edit is sent.
                    setResult(200,intent);
                    finish();
                }else {
                    show_Toast("请输入修改笔记的内容");
                }
            }
        });
    }

    /**
     * This screen makes no requests, so no presenter is created.
     */
    @Override
    public void createPresenter() {

    }
}
