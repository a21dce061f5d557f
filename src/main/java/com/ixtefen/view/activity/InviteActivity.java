/*
 * Hosts an InviteFragment in layout_container under a title bar titled 我的邀请, whose back button
 * finishes the activity.
 */
package com.ixtefen.view.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.briletro.cqlp2p.R;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.fragment.InviteFragment;

public class InviteActivity extends BaseActivity {

    private WalletTitleView mTitle;
    private FragmentManager mFragmentManager;
    private InviteFragment mInviteFragment;

    /**
     * Returns null, and setLayoutById supplies the layout resource.
     */
    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_invite;
    }

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mFragmentManager = getSupportFragmentManager();
        // Looks up a fragment already in layout_container, so a restored one is reused instead of
        // being duplicated.
        mInviteFragment = (InviteFragment) mFragmentManager.findFragmentById(R.id.layout_container);
        if (mInviteFragment == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            mInviteFragment = new InviteFragment();
            // The fragment is added only when none was restored from saved state.
            transaction.add(R.id.layout_container, mInviteFragment).commit();
        }

        mTitle.setTitle("我的邀请");

        mTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The activity itself loads no data and creates no presenter.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }
}
