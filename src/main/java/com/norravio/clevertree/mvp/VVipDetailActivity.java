/*
 * Opens the activity_v_vip_detail layout and adds no behaviour of its own.
 */
package com.norravio.clevertree.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norravio.clevertree.R;

public class VVipDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v_vip_detail);
    }
}
