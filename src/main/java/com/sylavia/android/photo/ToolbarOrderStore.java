/*
 * Reads a saved toolbar order from the "toolbar" SharedPreferences of the host fragment and
 * returns it as id-to-position pairs.
 */
package com.sylavia.android.photo;

import android.content.Context;
import android.util.SparseIntArray;

public class ToolbarOrderStore {

    public SparseIntArray loadToolbarOrder(String key) {
        String value = ActivityNavigator.getHostFragment().
                getSharedPreferences("toolbar", Context.MODE_PRIVATE).
                getString(key, null);

        if (value != null && value != null) {
            try {
                SparseIntArray array = new SparseIntArray();

                // "5,2,9" maps 5 to 0, 2 to 1 and 9 to 2, and a repeated id keeps its last
                // position. Any unparsable entry jumps to the catch, which discards the partial
                // array.
                String[] items = value.split(",");
                int index = 0;
                for (String orderId : items) {
                    array.put(Integer.parseInt(orderId), index);
                    index++;
                }
                return array;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // null means either no stored value or one that failed to parse.
        return null;
    }
}
