/*
 * Base Fragment with host, login and toast helpers; refresh is an empty hook that subclasses
 * override.
 */
package com.galrono.firstp2p;

import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 所有子类 Fragment 的统一父类。
 */
public abstract class BaseFragment extends Fragment {

    /** 所在界面 */
    public BaseActivity getBaseActivity() {
        // Casts without checking, so a host that is not a BaseActivity throws ClassCastException;
        // returns null when detached.
        return (BaseActivity) getActivity();
    }

    public boolean isLogin() {
        return getActivity() != null
                && ((MobileApplication) getActivity().getApplication()).isLoggedIn();
    }

    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 重新加载数据（切回本页或数据变化时） */
    public void refresh() {
    }
}
