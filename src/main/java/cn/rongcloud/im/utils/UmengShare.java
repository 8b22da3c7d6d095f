/*
 * Wraps the Umeng social share SDK to send app content to WeChat, WeChat Moments, QQ and QQ Zone.
 * One entry point opens a share board with fixed text and a link. Another opens a board whose
 * content is built only when a platform is tapped, by ShareBoardlistenerClass, from a chat message
 * and an optional product. A third shares straight to one platform without a board. Share results
 * reach ZtUMShareListener, which shows a toast, unless the caller passes its own listener.
 */
package cn.rongcloud.im.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.utils.json.JsonMananger;
import cn.rongcloud.im.ui.activity.ForwardActivity;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import copy.message.ZtShopMessage;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import util.SharedPrefUtils;

import zt.shop.server.response.ProductNewsResponse;
import zt.shop.server.response.SystemMsgExtra;
import zt.shop.util.ShopParamsUtil;

public class UmengShare {

    /**
     * Registers the WeChat and QQ Zone credentials in Umeng's PlatformConfig, so later
     * ShareActions to those platforms have keys to use.
     */
    public static void init() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * Holds the Activity only to build toasts for success, failure and cancel.
     */
    public static class ZtUMShareListener implements UMShareListener {
        private Activity activity;

        public ZtUMShareListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            NToast.shortToast(activity, activity.getString(R.string.share_success));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The failure toast appends throwable.getMessage(), so a throwable with no message
            // shows the text "null" after the prefix.
            NToast.shortToast(activity, activity.getString(R.string.share_fail) + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            NToast.shortToast(activity, activity.getString(R.string.share_cancel));
        }
    }

    /**
     * Sets all content up front: description as body, title, target url and the app icon as image.
     * The board then only lets the user pick one of the four listed platforms.
     */
    public static void share(Activity c, String title, String description,
                             String url, UMShareListener umShareListener) {
        //显示的平台
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

        //分享面板：菜单项无背景形状，不显示指示器
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setIndicatorVisibility(false);
        new ShareAction(c).setDisplayList(displaylist)
                .withText(description)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(new UMImage(c, R.drawable.app_icon))
                .setCallback(umShareListener)
                .open(config);
    }


    /**
     * Unlike share(), no content is attached here. The board's click callback builds the text,
     * link and image per platform from message and bean.
     */
    public static void shareWithZtShop(Activity c, MessageContent message,
                                       ProductNewsResponse.ProductsBean bean,
                                       UMShareListener umShareListener) {
        //显示的平台
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

        //分享面板：菜单项无背景形状，不显示指示器
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setIndicatorVisibility(false);

        ShareAction shareAction = new ShareAction(c);
        shareAction.setDisplayList(displaylist);


        // The extra forward button appears only when a login token is stored. Its keyword
        // "app_name" is what the click callback checks for.
        if (!TextUtils.isEmpty(SharedPrefUtils.getInstance().getToken())) {
            shareAction.addButton("app_name", "app_name", "share_app_logo", "share_app_logo");
        }


        shareAction.setShareboardclickCallback(new ShareBoardlistenerClass(c, message, bean, umShareListener));
        shareAction.open(config);
    }


    /**
     * Skips the board and shares at once to shareMedia. The link comes from ShopParamsUtil for the
     * given id and type, and results always go to a new ZtUMShareListener.
     */
    public static void shareWithMarketText(Activity activity
            , SHARE_MEDIA shareMedia, String shareTitle,
                                           String id, int type){

        ShareAction shareAction = new ShareAction(activity);

        shareAction.withTitle(activity.getString(R.string.app_name));
        shareAction.withMedia(new UMImage(activity, R.drawable.app_icon));
        shareAction.setPlatform(shareMedia);
        shareAction.withText(shareTitle);
        shareAction.withTargetUrl(ShopParamsUtil.getShareTargetUrl(id, type));



        shareAction.setCallback(new ZtUMShareListener(activity)).share();



    }

    /**
     * Per-board click handler. It keeps the message, product and listener from shareWithZtShop
     * until the user taps a platform.
     */
    private static class ShareBoardlistenerClass implements ShareBoardlistener {

        private Activity activity;
        private MessageContent message;
        private UMShareListener umShareListener;
        private ProductNewsResponse.ProductsBean bean;

        public ShareBoardlistenerClass(Activity activity, MessageContent message, ProductNewsResponse.ProductsBean bean,
                                       UMShareListener umShareListener) {
            this.activity = activity;
            this.message = message;
            this.umShareListener = umShareListener;
            // A null bean becomes an empty ProductsBean, so the getters called in the type 1 and 2
            // branches below have an object to run on.
            this.bean = bean == null ? new ProductNewsResponse.ProductsBean() : bean;
        }

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

            // A null share_media means a custom button added with addButton was tapped, not a
            // built-in platform.
            if (share_media == null) {

                if ("app_name".equals(snsPlatform.mKeyword)) {

                    //会话转发
                    Intent intent = new Intent();
                    intent.setClass(activity, ForwardActivity.class);
                    intent.putExtra(Constants.INTENT_FORWARD_CONTENT, message);
                    activity.startActivity(intent);

                }

            } else {
                //这里是友盟自带的

                ShareAction shareAction = new ShareAction(activity);
                shareAction.setPlatform(share_media);
                // Default body: a space, then the app name and the download-url string joined.
                // Types 0 to 2 below replace it or extend it.
                String shareTitle = " " + activity.getString(R.string.app_name) + activity.getString(R.string.app_down_url);


                if (message instanceof ZtShopMessage) {
                    ZtShopMessage shopMessage = (ZtShopMessage) message;

                    //店铺 分享
                    if (shopMessage.getType() == 0) {

                        shareTitle = "这是我在《 " + activity.getString(R.string.app_name) + "》的店铺:" + shopMessage.getTitle() + ",快来下载参观吧！";

                        // 发布产品，转发
                    } else if (shopMessage.getType() == 1) {
                        shareTitle = "出售 " + bean.getProducingArea() + bean.getFactoryCode() + shopMessage.getTitle();

                        // 求购发布转发
                    } else if (shopMessage.getType() == 2) {
                        shareTitle = "求购 " + bean.getProducingArea() + bean.getFactoryCode() + shopMessage.getTitle() + shareTitle;

                    }

                    shareAction.withText(shareTitle);

                    // Type 1 links to the product page (bean id, type 1). Type 0, or any type sent
                    // to QQ or QQ Zone, links to the download url. Type 2 and other types sent to
                    // WeChat get only the text.
                    if (shopMessage.getType() == 1) {
                        shareAction.withTitle(activity.getString(R.string.app_name));
                        shareAction.withTargetUrl(ShopParamsUtil.getShareTargetUrl(bean.getId(), 1));
                        shareAction.withMedia(new UMImage(activity, R.drawable.app_icon));
                    } else if (shopMessage.getType() == 0 || share_media.equals(SHARE_MEDIA.QQ)
                            || share_media.equals(SHARE_MEDIA.QZONE)) {
                        shareAction.withTitle(activity.getString(R.string.app_name));
                        shareAction.withTargetUrl(activity.getString(R.string.app_down_url));

                        if (shopMessage.getType() == 0) {
                            // Uses the shop's own image url when it is non-empty, else the app
                            // icon.
                            if (!TextUtils.isEmpty(shopMessage.getUrl())) {
                                shareAction.withMedia(new UMImage(activity, shopMessage.getUrl()));
                            } else {
                                shareAction.withMedia(new UMImage(activity, R.drawable.app_icon));
                            }
                        } else {
                            shareAction.withMedia(new UMImage(activity, R.drawable.app_icon));
                        }

                    }

                } else if (message instanceof TextMessage) {

                    shareAction.withText(((TextMessage) message).getContent());
                    shareAction.withTitle(activity.getString(R.string.app_name));
                    shareAction.withMedia(new UMImage(activity, R.drawable.app_icon));

                    // The target url comes from the typeId in the message's JSON extra, with type
                    // 99. If jsonToBean throws HttpException, the trace is printed and the share
                    // still goes ahead with no target url.
                    try {
                        String extraStr = ((TextMessage) message).getExtra();
                        SystemMsgExtra systemMsgExtra = JsonMananger.jsonToBean(extraStr, SystemMsgExtra.class);

                        shareAction.withTargetUrl(ShopParamsUtil.getShareTargetUrl(systemMsgExtra.getTypeId()
                                , 99));

                    } catch (HttpException e) {
                        e.printStackTrace();

                    }

                }


                // The default listener is stored back into the field, so later taps on the same
                // board reuse it.
                if (umShareListener == null) {
                    umShareListener = new ZtUMShareListener(activity);

                }
                shareAction.setCallback(umShareListener).share();
            }
        }
    }
}
