package com.ixtefen.view.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's tab and page fragments. isNeedRefresh is set from outside (for example by
 * IxteFenApplication.refreshFragments after a login change) and a fragment reloads its data the
 * next time it is shown through setVisible(true), then clears the flag.
 */
public abstract class BaseFragment extends Fragment {

    /** Set when the fragment's data is stale and must be loaded again when it is next shown. */
    public boolean isNeedRefresh = false;

    /**
     * @return a name for this fragment, used in logs and statistics
     */
    public abstract String getFragmentName();

    /**
     * Called by the hosting screen when the fragment is shown (true) or hidden (false). The
     * default passes the flag on as the user-visible hint; fragments override it to reload when
     * isNeedRefresh is set.
     */
    public void setVisible(boolean isVisibleToUser) {
        setUserVisibleHint(isVisibleToUser);
    }
}
