package com.norravio.clevertree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher: opens MainActivity, handing on a deep link from WXEntryActivity ("nid" becomes "id";
 * only the extras that are present are passed), then closes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        // The deep link carries the item id as "nid"; it is handed on under the key "id".
        String nid = getIntent().getStringExtra("nid");
        String navId = getIntent().getStringExtra("navId");
        String material_type = getIntent().getStringExtra("material_type");
        // An absent extra is left off rather than put as null, so a plain launch reaches
        // MainActivity with no extras.
        if (nid != null) {
            intent.putExtra("id", nid);
        }
        if (navId != null) {
            intent.putExtra("navId", navId);
        }
        if (material_type != null) {
            intent.putExtra("material_type", material_type);
        }
        startActivity(intent);
        // Finishing takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }
}
