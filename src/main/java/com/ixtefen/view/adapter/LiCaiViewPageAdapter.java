/*
 * Supplies a ViewPager's pages as three fragments built once in the constructor, in the order
 * HQFragment, DTFragment, DQFragment. The HQ and DT pages receive the owning LiCaiFragment through
 * setFather. myNotifyDataSetChanged pushes one LicaiBean to all three pages by casting each list
 * slot to its fragment type.
 */
package com.ixtefen.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixtefen.bean.LicaiBean;
import com.ixtefen.view.fragment.BaseFragment;
import com.ixtefen.view.fragment.DQFragment;
import com.ixtefen.view.fragment.DTFragment;
import com.ixtefen.view.fragment.HQFragment;
import com.ixtefen.view.fragment.LiCaiFragment;

import java.util.ArrayList;

public class LiCaiViewPageAdapter extends FragmentPagerAdapter{

    private ArrayList<BaseFragment> fragmentArrayList;
    LiCaiFragment fragment;
    public LiCaiViewPageAdapter(FragmentManager fm,LiCaiFragment fragment) {
        super(fm);
        this.fragment = fragment;
        fragmentArrayList = new ArrayList<>();
        initFragments();
    }



    @Override
    public Fragment getItem(int position) {
        return fragmentArrayList.get(position);
    }

    private void initFragments() {
        HQFragment fragment_HQ = new HQFragment();
        fragment_HQ.setFather(fragment);
        DTFragment fragment_DT = new DTFragment();
        fragment_DT.setFather(fragment);
        DQFragment fragment_DQ = new DQFragment();
        fragmentArrayList.add(fragment_HQ);
        fragmentArrayList.add(fragment_DT);
        fragmentArrayList.add(fragment_DQ);
    }

    @Override
    public int getCount() {
        // Fixed at 3 to match the three fragments added in initFragments, so adding a page means
        // changing both places.
        return 3;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Relies on the index order set in initFragments; reordering the entries would make these
     * casts throw ClassCastException.
     */
    public void myNotifyDataSetChanged(LicaiBean bean){
        ((HQFragment)fragmentArrayList.get(0)).notifyDataChanged(bean);
        ((DTFragment)fragmentArrayList.get(1)).notifyDataChanged(bean);
        ((DQFragment)fragmentArrayList.get(2)).notifyDataChanged(bean);
    }
}
