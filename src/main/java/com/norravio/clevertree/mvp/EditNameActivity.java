/*
 * Screen that edits a single name passed in by its caller and hands the new value back as an
 * activity result.
 */
package com.norravio.clevertree.mvp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;

public class EditNameActivity extends BaseActivity {

    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.done)
    View done;

    Intent intent;

    @Override
    public int setContentViewId() {
        return R.layout.activity_edit_name;
    }

    @Override
    protected void initView() {
        super.initView();
        // The launching intent is kept so that done can return it with its other extras intact.
        intent = getIntent();
        name.setText(intent.getStringExtra("name"));

        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused; spaces alone, such as " ", pass and are returned
                // as the name.
                if (!TextUtils.isEmpty(name.getText().toString())){
                    intent.putExtra("name" ,name.getText().toString());
                    // Callers receive result code 200 here, not RESULT_OK.
                    setResult(200,intent);
                    finish();
                }else {
                    show_Toast("请输入昵称");
                }

            }
        });
    }

    @Override
    public void createPresenter() {

    }
}
