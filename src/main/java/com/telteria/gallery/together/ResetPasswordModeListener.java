/*
 * Switches the login form into reset-password mode: the user name field hides, the password and
 * code fields show, the title, phone hint and button text change, and the tag becomes 3.
 */
package com.telteria.gallery.together;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class ResetPasswordModeListener
    implements android.view.View.OnClickListener
{

    final TogetherTab tab;

    private final EditText phone;

    ResetPasswordModeListener(TogetherTab togethertab, EditText edittext)
    {
        tab = togethertab;
        phone = edittext;
    }

    @Override
    public void onClick(View view)
    {
        Button button = (Button)tab.loginView.findViewById(R.id.submit);
        tab.loginView.findViewById(R.id.user_name_wrapper).setVisibility(View.GONE);
        TextView hintText = (TextView)tab.loginView.findViewById(R.id.title);
        tab.loginView.findViewById(R.id.password_wrapper).setVisibility(View.VISIBLE);
        hintText.setText("重置密码\n享受免费照片分享与存储服务\n我们的照片与欢乐");
        phone.setHint("分享与接收照片");
        button.setText("重置密码");
        tab.loginView.findViewById(R.id.code_wrapper).setVisibility(View.VISIBLE);
        // SubmitClickListener reads this 3 to run its reset branch, and ModeToggleListener maps 3
        // back to login mode 1.
        tab.loginView.setTag(Integer.valueOf(3));
    }
}
