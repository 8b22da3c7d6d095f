/*
 * Activity with no members of its own; all of its behavior comes from WXCallbackActivity.
 */
package com.welnoren.social.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
