package com.brarevo.shiyuan.module;

import android.os.Bundle;

import com.aries.library.fast.basis.BasisActivity;
import com.brarevo.shiyuan.R;

/**
 * The main screen that the splash and the logins open.
 */
public class MainActivity extends BasisActivity {

    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }
}
