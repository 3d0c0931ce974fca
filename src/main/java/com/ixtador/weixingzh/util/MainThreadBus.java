package com.ixtador.weixingzh.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * The app's event bus; events posted from any thread reach the subscribers on the main thread.
 */
public class MainThreadBus extends Bus {
    private static final MainThreadBus instance = new MainThreadBus();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadBus getInstance() {
        return instance;
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadBus.super.post(event);
                }
            });
        }
    }
}
