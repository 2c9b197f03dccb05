/*
 * Login screen registered at route "/app/login" and marked for Hilt injection. Its three setup
 * hooks return zero or do nothing.
 */
package com.eltano.app.tax.ui.activity;

import android.os.Bundle;

import com.didi.drouter.annotation.Router;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 登录界面
 */
@Router(path = "/app/login")
@AndroidEntryPoint
public class LoginActivity extends Hilt_LoginActivity {

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initData() {
    }
}
