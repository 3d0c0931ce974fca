package com.ixtador.weixingzh.base;

import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.ixtador.weixingzh.R;
import com.ixtador.weixingzh.util.ToastUtils;

public class BaseActivity extends AppCompatActivity {
    private static final long EXIT_INTERVAL_MS = 2000;
    private long lastBackPressTime;

    /**
     * A first press toasts; a second within two seconds closes every screen of the app.
     */
    protected void exitAppByDoubleClickOnBackKey() {
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime > EXIT_INTERVAL_MS) {
            lastBackPressTime = now;
            ToastUtils.showMsg(this, getString(R.string.exit_app_hint));
        } else {
            ActivityCompat.finishAffinity(this);
        }
    }
}
