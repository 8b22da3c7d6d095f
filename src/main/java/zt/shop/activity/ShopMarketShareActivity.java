/*
 * Shows share targets for a marketing campaign: WeChat, WeChat Moments and, for a logged-in user,
 * a chat inside the app. The share text, campaign ID and share type come from the intent. The
 * WeChat targets go through UmengShare, while the in-app target wraps the text in a TextMessage
 * and opens ForwardActivity. Leaving by back, close or details always reports RESULT_OK.
 */
package zt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.json.JsonMananger;
import cn.rongcloud.im.ui.activity.BaseActivity;
import cn.rongcloud.im.ui.activity.ForwardActivity;
import cn.rongcloud.im.utils.UmengShare;

import com.umeng.socialize.bean.SHARE_MEDIA;

import copy.message.ZtShopMessage;

import io.rong.message.TextMessage;

import util.SharedPrefUtils;

import zt.shop.server.response.SystemMsgExtra;

/**
 * 商家营销活动分享
 */
public class ShopMarketShareActivity extends BaseActivity implements View.OnClickListener {


    private int fromType;
    private String shareId;
    private String shareContent;
    private int shareType;
    private ZtShopMessage ztShopMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_market_share_layout);
        setHeadVisibility(View.GONE);
        String className = getIntent().getStringExtra("intent_class_name");
        // A launch from AddProductNewActivity gives 1 and any other caller 99; the value is passed
        // to UmengShare with each WeChat share.
        if (className.equals(AddProductNewActivity.class.getName())) {//添加商品
            fromType = 1;
        } else{
            fromType = 99;//其他
        }
        shareContent = getIntent().getStringExtra("intent_string_result");//分享文本
        shareId = getIntent().getStringExtra("intent_string_id");//营销活动ID
        // Only 1 attaches the campaign extra to the in-app message.
        shareType = getIntent().getIntExtra("intent_int_type", 0);//分享类型 ：1分享营销商品 0不分享商品
        TextView detailsTV = (TextView) findViewById(R.id.details_tv);
        detailsTV.setOnClickListener(this);
        ImageView closeIV = (ImageView) findViewById(R.id.close_iv);
        closeIV.setOnClickListener(this);

        TextView wechatTV = (TextView) findViewById(R.id.wechat_ico_tv);
        TextView circleTV = (TextView) findViewById(R.id.circle_ico_tv);
        TextView appTV = (TextView) findViewById(R.id.app_ico_tv);
        wechatTV.setOnClickListener(this);
        circleTV.setOnClickListener(this);
        appTV.setOnClickListener(this);
        String token = SharedPrefUtils.getInstance().getToken();//token不为空显示分享到App,不登录不允许分享到App
        // With no saved token the in-app target is hidden, so it cannot be tapped.
        if (TextUtils.isEmpty(token)) {
            appTV.setVisibility(View.GONE);
        } else {
            appTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                this.onBackPressed();
                break;
            case R.id.details_tv:
                // The details link closes the screen the same way as the close icon.
                this.onBackPressed();
                break;
            case R.id.wechat_ico_tv://分享到微信
                UmengShare.shareWithMarketText(this, SHARE_MEDIA.WEIXIN, shareContent, shareId, fromType);
                break;
            case R.id.circle_ico_tv://分享到微信朋友圈
                UmengShare.shareWithMarketText(this, SHARE_MEDIA.WEIXIN_CIRCLE, shareContent, shareId, fromType);
                break;
            case R.id.app_ico_tv://分享到App
                Intent intent = new Intent();
                intent.setClass(mContext, ForwardActivity.class);
                TextMessage textMessage = new TextMessage(shareContent);
                //商家营销活动信息
                SystemMsgExtra systemMsgExtra = new SystemMsgExtra();
                systemMsgExtra.setType("market");
                systemMsgExtra.setTypeId(shareId);
                // If serialization throws, the extra stays an empty string.
                String extra = "";
                try {
                    // Serializes the type "market" and the campaign ID into a JSON string.
                    extra = JsonMananger.beanToJson(systemMsgExtra);
                } catch (HttpException e) {
                    e.printStackTrace();
                }
                // With any other shareType the message carries plain text only.
                if (shareType == 1) {
                    textMessage.setExtra(extra);
                }
                intent.putExtra("intent_forward_content", textMessage);
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every exit, so a caller waiting for a result cannot tell a share
        // from a dismissal.
        setResult(RESULT_OK);
        finish();
    }
}
