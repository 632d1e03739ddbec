/*
 * Callback contract that receives an activity result's request code, result code and Intent.
 */
package com.sylavia.android.photo;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
