/*
 * A screen with no logic of its own: newIntent builds the explicit intent that opens it, and
 * onCreate only inflates activity_login_guide.
 */
package com.ixtador.weixingzh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixtador.weixingzh.base.BaseActivity;

/**
 * Tells where a public account's AppID and AppSecret are found.
 */
public class LoginGuideActivity extends BaseActivity {

    /**
     * The intent carries no extras, so the screen needs no input from its caller.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, LoginGuideActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_guide);
    }
}
