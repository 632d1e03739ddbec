/*
 * Flips the login form's mode tag: 1 becomes 2, and any other value, reset mode 3 included,
 * becomes 1.
 */
package com.telteria.gallery.together;

import android.view.View;

class ModeToggleListener
    implements android.view.View.OnClickListener
{

    final TogetherTab tab;

    ModeToggleListener(TogetherTab togethertab)
    {
        tab = togethertab;
    }

    @Override
    public void onClick(View view) {
        Integer mode = ((Integer) tab.loginView.getTag()).intValue() == 1 ? Integer.valueOf(2) : Integer.valueOf(1);
        tab.updateLoginView(mode.intValue());
    }
}
