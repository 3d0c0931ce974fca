/*
 * generate moves the content view into a new FrameLayout, which takes the content's old place in
 * the parent at the same index and with the same layout params. The content, a ProgressBar, an
 * empty-text view and a retry-text view are stacked in that frame. show makes exactly one of them
 * visible and sets the rest to GONE. The listener receives the retry view during construction.
 */
package com.ixtador.weixingzh.widget.loadingandempty;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtador.weixingzh.R;

/**
 * Puts a loading, an empty and a retry view in the content view's place and shows one of them or
 * the content.
 */
public class LoadingAndRetryManager {
    private final View contentView;
    private final View loadingView;
    private final View emptyView;
    private final View[] views;

    private LoadingAndRetryManager(View contentView, OnLoadingAndRetryListener listener) {
        Context context = contentView.getContext();
        // The content view must already sit in a ViewGroup parent; otherwise this cast or the next
        // call fails.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        int index = parent.indexOfChild(contentView);
        // The params are taken before the view is removed and passed to the frame, so the frame
        // fills the slot the content had.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        parent.removeView(contentView);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, params);

        this.contentView = contentView;
        loadingView = new ProgressBar(context);
        emptyView = newTextView(context, R.string.loading_empty);
        View retryView = newTextView(context, R.string.loading_retry);
        views = new View[]{contentView, loadingView, emptyView, retryView};
        for (View view : views) {
            // The content fills the frame, while the three status views wrap their content and sit
            // centred.
            FrameLayout.LayoutParams childParams = view == contentView
                    ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            container.addView(view, childParams);
        }
        // The listener is called once, here, before anything is first shown.
        listener.setRetryEvent(retryView);
        // Starts with the content visible and the three status views gone.
        show(contentView);
    }

    public static LoadingAndRetryManager generate(View contentView, OnLoadingAndRetryListener listener) {
        return new LoadingAndRetryManager(contentView, listener);
    }

    private static TextView newTextView(Context context, int textId) {
        TextView textView = new TextView(context);
        textView.setText(textId);
        return textView;
    }

    private void show(View shown) {
        for (View view : views) {
            // GONE rather than INVISIBLE, so hidden views take no layout space.
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(contentView);
    }

    public void showEmpty() {
        show(emptyView);
    }
}
