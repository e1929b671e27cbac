/*
 * Backs a ViewPager with a single page. getCount returns 1, so getItem is asked only for position
 * 0 and builds a new ConteudoCategorias fragment. FragmentPagerAdapter then keeps that fragment
 * and does not call getItem again while it exists.
 */
package com.lanvanex.br.app.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvanex.br.app.Activity.ConteudoCategorias;

/**
 * ConteudoCategoriaActivity's pager: its one page is the options grid of the chosen category.
 */
public class ConteudoCategoriaAdapter extends FragmentPagerAdapter {
    private Context context;

    public ConteudoCategoriaAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        return new ConteudoCategorias();
    }
}
