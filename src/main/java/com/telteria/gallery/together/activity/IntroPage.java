/*
 * One intro page: an image resource and a title, inflated once into a view that every later
 * createView call returns.
 */
package com.telteria.gallery.together.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavia.sdk.network.AppContext;

class IntroPage {
    View view;
    int imageResId;
    String title;

    /**
     * Leaves imageResId at 0 and title null.
     */
    IntroPage() {

    }

    IntroPage(int imageResId, String title) {
        this.imageResId = imageResId;
        this.title = title;
    }

    View createView() {
        // Caching the view lets the pager adapter call createView several times and always get the
        // same instance.
        if (this.view == null) {
            this.view = LayoutInflater.from(AppContext.getApplication()).inflate(2130903064, null);
            ((ImageView) this.view.findViewById(2131361868)).setBackgroundResource(this.imageResId);
            ((TextView) this.view.findViewById(2131361799)).setText(this.title);
        }
        return this.view;
    }
}
