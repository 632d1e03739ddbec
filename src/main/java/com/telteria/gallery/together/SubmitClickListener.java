/*
 * Validates and submits the login form in the mode its tag holds: register calls createGroup with
 * RegisterCallback, login calls login with LoginCallback, and reset calls register with
 * ResetPasswordCallback. Each valid submit hides the keyboard, starts the request and shows a
 * non-cancelable progress dialog that the callbacks dismiss. Validation stops at the first failing
 * check and shows one message; a tag other than 1, 2 or 3 does nothing.
 */
package com.telteria.gallery.together;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.network.ApiClient;
import com.telteria.gallery.together.util.PhoneValidator;

class SubmitClickListener implements android.view.View.OnClickListener {
    private final EditText verify;
    private final EditText rpassword;
    private final EditText password;
    private final EditText username;
    private final EditText phone;
    final TogetherTab tab;

    /**
     * The five fields arrive in this order: phone, user name, password, confirm password and
     * verification code.
     */
    SubmitClickListener(TogetherTab togethertab, EditText edittext, EditText edittext1, EditText edittext2, EditText edittext3, EditText edittext4) {
        tab = togethertab;

        phone = edittext;
        username = edittext1;
        password = edittext2;
        rpassword = edittext3;
        verify = edittext4;
    }

    @Override
    public void onClick(View view) {
        String verifyCode = null;
        // the tag holds the form mode: 1 = login, 2 = register, 3 = reset password
        Integer mode = (Integer) tab.loginView.getTag();
        if (mode.intValue() == 2) {
            String phoneNumber = phone.getText().toString().trim();
            String userName = username.getText().toString().trim();
            String userPassword = password.getText().toString().trim();
            String confirmPassword = rpassword.getText().toString().trim();

            // Only register checks the phone with PhoneValidator; login and reset just require it
            // to be non-empty.
            if (!PhoneValidator.isValid(phoneNumber)) {
                MediaUtils.showMessage("请输入有效手机号");
            } else if (userName.length() == 0) {
                MediaUtils.showMessage("请输入用户名");
            } else if (userPassword.length() < 6 || userPassword.length() > 8) {
                MediaUtils.showMessage("请输入6-8位密码,");
            } else if (!confirmPassword.equals(userPassword)) {
                MediaUtils.showMessage("密码不匹配，请正确确认密码");
            } else {

                // The code is required only while its field is visible; when it is hidden,
                // verifyCode stays null and is sent as null.
                View verifyLayout = tab.loginView.findViewById(R.id.code_wrapper);
                if (verifyLayout.getVisibility() == View.VISIBLE) {
                    verifyCode = verify.getText().toString().trim();
                    if (verifyCode == null || verifyCode.length() == 0) {
                        MediaUtils.showMessage("请输入验证码");
                        return;
                    }
                }
                AppContext.hideSoftInput();
                // Register builds its dialog on the resumed activity, while login and reset use
                // the current activity.
                ProgressDialog progressDialog = new ProgressDialog(ActivityNavigator.getResumedActivity());
                progressDialog.setMessage("正在注册，请稍等 ...");
                progressDialog.setCancelable(false);
                // The request starts before the dialog is shown, and its callback later dismisses
                // this same dialog on success or failure.
                ApiClient.getInstance().createGroup(phoneNumber, userName, userPassword, verifyCode, new RegisterCallback(this, progressDialog));
                progressDialog.show();
            }
        } else if (mode.intValue() == 1) {
            String phoneNumber = phone.getText().toString().trim();
            String userPassword = password.getText().toString().trim();

            // Login needs neither the confirm password nor the code; only phone and password go to
            // the server.
            if (phoneNumber.length() == 0) {
                MediaUtils.showMessage("请输入手机号");
            } else if (userPassword.length() < 6 || userPassword.length() > 8) {
                MediaUtils.showMessage("请输入6-8位密码,");
            } else {

                AppContext.hideSoftInput();
                ProgressDialog progressDialog = new ProgressDialog(ActivityNavigator.getCurrentActivity());
                progressDialog.setMessage("正在登录，请稍等 ...");
                progressDialog.setCancelable(false);
                ApiClient.getInstance().login(phoneNumber, userPassword, new LoginCallback(this, progressDialog));
                progressDialog.show();
            }
        } else if (mode.intValue() == 3) {
            String phoneNumber = phone.getText().toString().trim();
            String userPassword = password.getText().toString().trim();
            String confirmPassword = rpassword.getText().toString().trim();
            if (phoneNumber.length() == 0) {
                MediaUtils.showMessage("请输入手机号");
            } else if (userPassword.length() < 6 || userPassword.length() > 8) {
                MediaUtils.showMessage("请输入6-8位密码,");
            } else if (!confirmPassword.equals(userPassword)) {
                MediaUtils.showMessage("密码不匹配，请正确确认密码");
            } else {

                View verifyLayout = tab.loginView.findViewById(R.id.code_wrapper);
                if (verifyLayout.getVisibility() == View.VISIBLE) {
                    verifyCode = verify.getText().toString().trim();
                    if (verifyCode == null || verifyCode.length() == 0) {
                        MediaUtils.showMessage("请输入验证码");
                        return;
                    }
                }
                AppContext.hideSoftInput();
                ProgressDialog progressDialog = new ProgressDialog(ActivityNavigator.getCurrentActivity());
                progressDialog.setMessage("正在重置密码，请稍等 ...");
                progressDialog.setCancelable(false);
                // Reset sends phone, new password and code through register, and
                // ResetPasswordCallback returns the form to login mode on success.
                ApiClient.getInstance().register(phoneNumber, userPassword, verifyCode, new ResetPasswordCallback(this, progressDialog));
                progressDialog.show();
            }
        }
        return;
    }
}
