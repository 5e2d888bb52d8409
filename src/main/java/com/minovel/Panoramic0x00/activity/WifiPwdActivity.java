/*
 * Form for changing the camera's access point password. On save, the checks run in a fixed order
 * and stop at the first failure with a toast: old password empty, old password different from
 * ap_mima, new password empty, shorter than 8, confirmation empty, characters other than letters,
 * digits and underscore, and confirmation mismatch. On success, the new password replaces ap_mima,
 * setwifi is called with the current account, and the screen closes.
 */
package com.minovel.Panoramic0x00.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.minovel.Panoramic0x00.R;
import com.minovel.Panoramic0x00.application.MyApplication;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wifipwd)
public class WifiPwdActivity extends BaseActivity   implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        save.setOnClickListener(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    @ViewInject(R.id.old_pwd_txt)
    private EditText old_pwd_txt;
    @ViewInject(R.id.new_pwd_txt)
    private EditText new_pwd_txt;
    @ViewInject(R.id.psw_sure_txt)
    private EditText psw_sure_txt;
    @ViewInject(R.id.save)
    private TextView save;

    @Override
    public void onClick(View v) {
        if(v==save){
            if (old_pwd_txt.getText().toString().trim().equals("") || old_pwd_txt.getText().toString().trim() == null) {
                Toast.makeText(this, "旧密码不能为空！", Toast.LENGTH_SHORT).show();
            } else if (!old_pwd_txt.getText().toString().trim().equals(MyApplication.ap_mima)) {
                Toast.makeText(this, "旧密码输入不正确！", Toast.LENGTH_SHORT).show();
            } else if (new_pwd_txt.getText().toString().trim().equals("") || new_pwd_txt.getText().toString().trim() == null) {
                Toast.makeText(this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
            } else if (new_pwd_txt.getText().toString().trim().length() < 8) {
                Toast.makeText(this, "新密码不能低于8位！", Toast.LENGTH_SHORT).show();
            } else if (psw_sure_txt.getText().toString().trim().equals("") ||  psw_sure_txt.getText().toString().trim() == null) {
                Toast.makeText(this, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
            } else if (!new_pwd_txt.getText().toString().trim().matches("[A-Za-z0-9_]+")) {
                Toast.makeText(this, "新密码只能用字母、数字或者下划线组成！", Toast.LENGTH_SHORT).show();
            } else if (!new_pwd_txt.getText().toString().trim().equals(psw_sure_txt.getText().toString().trim())) {
                Toast.makeText(this, "确认密码和新密码不一致！", Toast.LENGTH_SHORT).show();
            } else {
                // ap_mima is updated before setwifi, so the call sends the new password together
                // with the unchanged account.
                MyApplication.ap_mima=new_pwd_txt.getText().toString().trim();
                MyApplication.setwifi(MyApplication.ap_zhanghao,MyApplication.ap_mima);
                finish();
            }
        }
    }
}
