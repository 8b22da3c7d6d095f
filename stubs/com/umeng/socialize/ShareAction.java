// Stand-in for the Umeng share SDK (com.umeng.socialize): open() shows a list of the platforms and
// added buttons, share() records the share, its platform and link (getShared()), and reports
// success to the listener (no platform app here).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private static final List<ShareAction> sShared = new ArrayList<>();

    private final Activity mActivity;
    private final List<SnsPlatform> mBoard = new ArrayList<>();
    private SHARE_MEDIA mPlatform;
    private String mTargetUrl;
    private UMShareListener mListener;
    private ShareBoardlistener mBoardListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    /** Shares done so far, oldest first. */
    public static List<ShareAction> getShared() {
        return sShared;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA platform : platforms) {
            mBoard.add(new SnsPlatform(platform.name(), platform.name(), platform));
        }
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        mBoard.add(new SnsPlatform(showWord, keyword, null));
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    /**
     * This stub drops the title, as withText and withMedia drop theirs; the Umeng SDK sends them
     * with the share.
     */
    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mTargetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    /** Shows the board; a pick goes to the board listener, else shares to the picked platform. */
    public void open(ShareBoardConfig config) {
        // The config goes unused, and a plain list dialog takes the place of the Umeng share
        // board.
        String[] labels = new String[mBoard.size()];
        for (int i = 0; i < labels.length; i++) {
            String word = mBoard.get(i).mShowWord;
            int res = mActivity.getResources().getIdentifier(word, "string", mActivity.getPackageName());
            labels[i] = res != 0 ? mActivity.getString(res) : word;
        }
        new AlertDialog.Builder(mActivity).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SnsPlatform picked = mBoard.get(which);
                if (mBoardListener != null) {
                    mBoardListener.onclick(picked, picked.mPlatform);
                } else if (picked.mPlatform != null) {
                    setPlatform(picked.mPlatform).share();
                }
            }
        }).show();
    }

    /**
     * Records the share and reports success at once; the Umeng SDK opens the platform app and
     * reports when it answers.
     */
    public void share() {
        sShared.add(this);
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }
}
