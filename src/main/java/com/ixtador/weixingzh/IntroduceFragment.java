/*
 * Shows a static introduction page. getInstance returns a new fragment, and onCreateView inflates
 * fragment_introudce against the container without attaching it, so the fragment manager adds the
 * view.
 */
package com.ixtador.weixingzh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtador.weixingzh.base.BaseFragment;

public class IntroduceFragment extends BaseFragment {

    public static IntroduceFragment getInstance() {
        return new IntroduceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_introudce, container, false);
    }
}
