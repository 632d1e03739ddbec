package com.telteria.gallery.together.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Keeps the intro indicator and the start button in step with the page position passed to
 * onPageSelected.
 */
class InitPageChangeListener implements ViewPager.OnPageChangeListener {
    final InitActivity owner;

    InitPageChangeListener(InitActivity initActivity) {
        this.owner = initActivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one indicator child, the one at position, ends up selected. The last-page check
        // below needs one indicator child per intro page.
        int i = 0;
        while (i < this.owner.indicatorLayout.getChildCount()) {
            if (i == position) {
                this.owner.indicatorLayout.getChildAt(i).setSelected(true);
            } else {
                this.owner.indicatorLayout.getChildAt(i).setSelected(false);
            }
            i++;
        }
        // the start button shows only on the last page
        if (position == this.owner.indicatorLayout.getChildCount() - 1) {
            this.owner.startButton.setVisibility(View.VISIBLE);
        } else {
            this.owner.startButton.setVisibility(View.GONE);
        }
    }
}
