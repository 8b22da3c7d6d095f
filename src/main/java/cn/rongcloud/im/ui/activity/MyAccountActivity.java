/*
 * Fills the account screen from the 'config' shared preferences. Each missing key reads as an
 * empty string, so that field stays blank.
 */
package cn.rongcloud.im.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.RongGenerate;
import zt.shop.util.SDViewBinder;

/**
 * 我的账号：头像、昵称、手机号和账号 id。
 */
public class MyAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        setTitle(getString(R.string.my_account_title));
        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        String id = sp.getString("loginid", "");
        String name = sp.getString("loginnickname", "");
        String portrait = sp.getString("loginPortrait", "");
        ((TextView) findViewById(R.id.my_account_name_tv)).setText(name);
        ((TextView) findViewById(R.id.my_account_phone_tv)).setText(sp.getString("loginphone", ""));
        ((TextView) findViewById(R.id.my_account_id_tv)).setText(id);
        // Example: with an empty loginPortrait and a stored nickname and id, the picture is a
        // default avatar generated from those two values. A non-empty portrait value is loaded as
        // it stands.
        SDViewBinder.setImageView(TextUtils.isEmpty(portrait) ? RongGenerate.generateDefaultAvatar(name, id) : portrait,
                (ImageView) findViewById(R.id.my_account_header_iv));
    }
}
