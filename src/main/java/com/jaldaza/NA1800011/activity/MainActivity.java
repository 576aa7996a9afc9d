package com.jaldaza.NA1800011.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.jaldaza.NA1800011.R;
import com.fenneno.activity.BaseActivity;

/**
 * The start, and the screen of Function.HOME.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void doBack() {
        getBaseApplication().showExitDialog(this);
    }
}
