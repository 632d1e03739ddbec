/*
 * Pager adapter over IntroPage objects. Each page's cached view serves both as the child added to
 * the pager and as the key returned for that page.
 */
package com.telteria.gallery.together.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class IntroPagerAdapter extends PagerAdapter {
    final InitActivity owner;
    private List pages;

    public IntroPagerAdapter(InitActivity initActivity, List pages) {
        this.owner = initActivity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(((IntroPage) this.pages.get(position)).createView());
        return ((IntroPage) this.pages.get(position)).createView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object childs) {
        // The removed view stays cached in its page and is reused if the page is shown again.
        container.removeView(((IntroPage) this.pages.get(position)).createView());
    }
}
