package com.ixtador.weixingzh.widget.loadingandempty;

import android.view.View;

public abstract class OnLoadingAndRetryListener {
    /**
     * Receives the retry view, to set what a tap on it does.
     */
    public abstract void setRetryEvent(View retryView);
}
