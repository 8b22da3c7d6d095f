/*
 * Records one custom event per call through StatService, and the three methods differ only in the
 * event id: phone call, audio VoIP call or video VoIP call. Each builds a Properties with a single
 * key "name" whose value joins the stored phone and user id from SharedPrefUtils as
 * "phone=<phone>,userId=<id>".
 */
package util;

import android.content.Context;

import com.tencent.stat.StatService;

import java.util.Properties;

public class MTAUtils {
    /**
     * 腾讯MTA打点
     */
    public static int mta_call_phone_event(Context mContext) {

        Properties prop = new Properties();
        prop.setProperty("name", "phone=" + SharedPrefUtils.getInstance().getsUniquePhone() + "," + "userId=" + SharedPrefUtils.getInstance().getUseId());
        StatService.trackCustomKVEvent(mContext, "call_phone_event", prop);

        // The return value is always 0 and carries no outcome of the tracking call.
        return 0;
    }

    /**
     * 腾讯MTA打点
     * 拨打到聊音频电话统计
     */
    public static int mta_call_voip_audio_event(Context mContext) {

        Properties prop = new Properties();
        prop.setProperty("name", "phone=" + SharedPrefUtils.getInstance().getsUniquePhone() + "," + "userId=" + SharedPrefUtils.getInstance().getUseId());
        StatService.trackCustomKVEvent(mContext, "call_voip_audio_event", prop);

        return 0;
    }

    /**
     * 腾讯MTA打点
     * 拨打到聊视频电话统计
     */
    public static int mta_call_voip_video_event(Context mContext) {

        Properties prop = new Properties();
        prop.setProperty("name", "phone=" + SharedPrefUtils.getInstance().getsUniquePhone() + "," + "userId=" + SharedPrefUtils.getInstance().getUseId());
        StatService.trackCustomKVEvent(mContext, "call_voip_video_event", prop);

        return 0;
    }
}
