/*
 * Supplies a single page to a ViewPager. getCount returns 1, and getItem builds a new
 * SampleGridFragment for position 0. FragmentPagerAdapter then keeps that fragment for the page
 * instead of asking again.
 */
package com.lanvanex.br.app.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvanex.br.app.Activity.SampleGridFragment;

/**
 * MainActivity's pager: its one page is the category grid.
 */
public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
    private Context context;

    public SampleFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        return new SampleGridFragment();
    }
}
