package com.telteria.gallery.together;

import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageFactory;

public class TogetherPageFactory implements PageFactory {

    @Override
    public BasePage createPage(String page) {
        if (page.equals("together://see")) {
            return new TogetherPage(new TogetherTab());
        }

        // Any other address gets null, and a null address throws at equals.
        return null;
    }

    @Override
    public String[] getSchemes() {
        return new String[]{"together"};
    }
}
