/*
 * Settings screen that wires eight rows to one click handler: seven rows open other screens, and
 * the logout row ends the session. Logout writes the "config" preferences, empties the token,
 * closes the user-info database and logs out of the IM client. Only after that does it finish
 * every tracked activity and open the guest home, so no screen of the signed-in session stays
 * open.
 */
package cn.rongcloud.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import cn.rongcloud.im.R;
import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.utils.AppManager;
import io.rong.imkit.RongIM;
import util.SharedPrefUtils;
import zt.im.activity.GuestMainActivity;
import zt.im.activity.MatchAddressBookActivity;
import zt.shop.activity.PersonalCertificationActivity;
import zt.shop.activity.UpdateShopAddressActivity;
import zt.shop.activity.UpdateShopNameActivity;
import zt.shop.chatbak.BakManageActivity;

/**
 * 账号设置：店铺名称、店铺地址、个人认证、新的朋友、手机通讯录、我的群组、聊天记录备份，退出登录回到游客首页。
 */
public class AccountSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        setTitle(getString(R.string.account_setting_title));
        // Every id here needs a matching case in onClick, and an id left out of this array never
        // gets the listener.
        int[] rows = {R.id.setting_shop_name_tv, R.id.setting_shop_address_tv, R.id.setting_certification_tv, R.id.setting_new_friend_tv, R.id.setting_contacts_tv, R.id.setting_groups_tv, R.id.setting_bak_tv, R.id.setting_logout_tv};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A click from a view whose id has no case is ignored.
        switch (v.getId()) {
            case R.id.setting_shop_name_tv:
                startActivity(new Intent(mContext, UpdateShopNameActivity.class));
                break;
            case R.id.setting_shop_address_tv:
                startActivity(new Intent(mContext, UpdateShopAddressActivity.class));
                break;
            case R.id.setting_certification_tv:
                startActivity(new Intent(mContext, PersonalCertificationActivity.class));
                break;
            case R.id.setting_new_friend_tv:
                startActivity(new Intent(mContext, NewFriendListActivity.class));
                break;
            case R.id.setting_contacts_tv:
                startActivity(new Intent(mContext, MatchAddressBookActivity.class));
                break;
            case R.id.setting_groups_tv:
                startActivity(new Intent(mContext, GroupListActivity.class));
                break;
            case R.id.setting_bak_tv:
                startActivity(new Intent(mContext, BakManageActivity.class));
                break;
            case R.id.setting_logout_tv:
                logout();
                break;
        }
    }

    private void logout() {
        // apply() writes to disk in the background, but the in-memory values change at once, so
        // later reads in this process already see them.
        SharedPreferences.Editor editor = getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putBoolean("exit", true);
        editor.putString("loginid", "");
        editor.putInt("getAllUserInfoState", 0);
        editor.apply();
        SharedPrefUtils.getInstance().putToken("");
        SealUserInfoManager.getInstance().closeDB();
        RongIM.getInstance().logout();
        // The guest home is started after finishAllActivity, so it is not among the screens that
        // call finishes; finish() then ends this screen as well.
        AppManager.getAppManager().finishAllActivity();
        startActivity(new Intent(mContext, GuestMainActivity.class));
        finish();
    }
}
