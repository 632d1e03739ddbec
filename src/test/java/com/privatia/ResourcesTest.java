/*
 * Checks under Robolectric that the int constants StringIds.app_name and Layout.decision_dialog
 * resolve, through the app's Resources, to the entries of those names.
 */
package com.privatia;

import static org.junit.Assert.assertEquals;

import com.telteria.resources.Layout;
import com.telteria.resources.StringIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void holderNumbersFindTheirResources() {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("app_name", res.getResourceEntryName(StringIds.app_name));
        assertEquals("decision_dialog", res.getResourceEntryName(Layout.decision_dialog));
    }
}
