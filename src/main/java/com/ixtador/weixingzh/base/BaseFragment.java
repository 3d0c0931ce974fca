/*
 * Declares no members; it subclasses the support-library Fragment unchanged.
 */
package com.ixtador.weixingzh.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
