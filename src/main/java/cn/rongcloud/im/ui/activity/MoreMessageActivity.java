/*
 * Shows a list of chat messages passed in through the intent, under a header giving the date or
 * date range they span. onCreate reads the title and the parcelable message list, sets the screen
 * title and installs MessgaeAdapter. TimeSort() builds the header text and also sets oneDay, which
 * the adapter reads to choose the time format for each row. Each row is laid out by message type,
 * and tapping an image opens a picture pager over all images in the list.
 */
package cn.rongcloud.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rongcloud.im.R;

import copy.activity.CopyPicturePagerActivity;
import copy.module.ZTMessageArrModule;

import io.rong.imkit.widget.AsyncImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.DealZTUrlUtil;

import zt.shop.util.SDViewBinder;
import zt.shop.util.TimeTool;

public class MoreMessageActivity extends BaseActivity {

    private ListView mlistview;
    private boolean oneDay;
    private List<ZTMessageArrModule.ZTMessageArrBean> mlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_message);
        String title = getIntent().getStringExtra("intent_more_title");
        // The list must be present and non-empty: the adapter iterates it and TimeSort reads its
        // first and last send times.
        mlist = getIntent().getParcelableArrayListExtra("intent_more_list");
        // The title reads "chat history" alone, or "<title>'s chat history" when a title is
        // passed.
        if (TextUtils.isEmpty(title)){
            setTitle("聊天记录");
        }else {
            setTitle(title + "的聊天记录");
        }

        mlistview = (ListView) findViewById(R.id.more_message_list);
        mlistview.setAdapter(new MessgaeAdapter(mlist));
        View dateview = View.inflate(this, R.layout.rc_more_message_head_view, null);
        final TextView timeTv = (TextView) dateview.findViewById(R.id.message_date) ;
        // TimeSort also sets oneDay, which getView reads when formatting row times.
        timeTv.setText(TimeSort());
        mlistview.addHeaderView(dateview);
    }


    private class MessgaeAdapter extends BaseAdapter {
        private List<ZTMessageArrModule.ZTMessageArrBean> messageArrBeanList;
        /**
         * Image URLs of the image messages, in list order, handed to the picture pager on an image tap.
         */
        private List<String> imgsList = new ArrayList<>();
        private MessgaeAdapter(List<ZTMessageArrModule.ZTMessageArrBean> list) {
            messageArrBeanList = list;
            // Only type "2" messages with a non-null image are collected; for example, [text,
            // image A, text, image B] gives [A, B].
            for (ZTMessageArrModule.ZTMessageArrBean bean : list) {
                if ("2".equals(bean.getType()) && bean.getImage() != null){
                    imgsList.add(bean.getImage());
                }
            }
        }


        @Override
        public int getCount() {
            return messageArrBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return messageArrBeanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder ;
            // Row recycling: the ViewHolder kept in the tag saves repeated findViewById calls on
            // reused rows.
            if (view == null ){
                viewHolder = new ViewHolder() ;
                view = LayoutInflater.from(MoreMessageActivity.this).inflate(R.layout.rc_item_zt_more_message_item, null);
                viewHolder.mNameTv = (TextView) view.findViewById(R.id.message_name);
                viewHolder.mTimeTv = (TextView) view.findViewById(R.id.message_time);
                viewHolder.mHeadIv = (AsyncImageView) view.findViewById(R.id.rc_left);
                viewHolder.mImgIv = (ImageView) view.findViewById(R.id.message_img);
                viewHolder.mContentTv = (TextView) view.findViewById(R.id.message_content);
                viewHolder.mShopNameTv = (TextView) view.findViewById(R.id.message_shop_name);
                viewHolder.linetv = view.findViewById(R.id.line_view);
                view.setTag(viewHolder) ;
            }else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The divider under the last row is hidden. It is set both ways because recycled rows
            // keep their earlier visibility.
            if (i == (messageArrBeanList.size() -1)){
                viewHolder.linetv.setVisibility(View.GONE);
            }else {
                viewHolder.linetv.setVisibility(View.VISIBLE);
            }
            final ZTMessageArrModule.ZTMessageArrBean data = messageArrBeanList.get(i);
            final String type;
            // A null type is mapped to "0" so the string switch below, which throws on null, falls
            // to the default branch instead.
            if (data.getType() == null){
                type = "0";
            }else {
                type = data.getType();
            }

            viewHolder.mNameTv.setText(data.getName());
            // If oneDay is true, the time uses getHMData; otherwise it uses getMDHMData.
            if (oneDay){
                viewHolder.mTimeTv.setText(TimeTool.getHMData(data.getSendTime()));
            }else {
                viewHolder.mTimeTv.setText(TimeTool.getMDHMData(data.getSendTime()));
            }

            // Listeners are set on every bind so a recycled row acts on its current message.
            viewHolder.mShopNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DealZTUrlUtil.dealZTUrl(MoreMessageActivity.this,data.getSuperLink());
                }
            });
            viewHolder.mImgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(MoreMessageActivity.this, CopyPicturePagerActivity.class);
                    // Opens the pager at this image's index in imgsList, so image B in [A, B]
                    // opens at 1; indexOf returns the first match when a URL appears twice.
                    intent.putExtra("intent_img_position",imgsList.indexOf(data.getImage()));
                    intent.putExtra("intent_img_data",(Serializable) imgsList);
                    startActivity(intent);
                }
            });
            viewHolder.mHeadIv.setAvatar(data.getIcon(),0);
            // Each branch sets the visibility of all three content views because recycled rows may
            // carry another type's state. Types "3" and "4" show the content in mShopNameTv, whose
            // tap passes getSuperLink() to DealZTUrlUtil. Unknown types show a notice that the
            // type is not supported and asks the user to upgrade.
            switch (type) {
                case "1" :
                    viewHolder.mContentTv.setVisibility(View.VISIBLE);
                    viewHolder.mImgIv.setVisibility(View.GONE);
                    viewHolder.mShopNameTv.setVisibility(View.GONE);
                    viewHolder.mContentTv.setText(data.getContent());
                    break;
                case "2" :
                    viewHolder.mContentTv.setVisibility(View.GONE);
                    viewHolder.mShopNameTv.setVisibility(View.GONE);
                    viewHolder.mImgIv.setVisibility(View.VISIBLE);
                    SDViewBinder.setImageView(data.getImage(),viewHolder.mImgIv)  ;
                    break;
                case "3" :
                    viewHolder.mContentTv.setVisibility(View.GONE);
                    viewHolder.mImgIv.setVisibility(View.GONE);
                    viewHolder.mShopNameTv.setVisibility(View.VISIBLE);
                    viewHolder.mShopNameTv.setText(data.getContent());
                    break;
                case "4" :
                    viewHolder.mContentTv.setVisibility(View.GONE);
                    viewHolder.mImgIv.setVisibility(View.GONE);
                    viewHolder.mShopNameTv.setVisibility(View.VISIBLE);
                    viewHolder.mShopNameTv.setText(data.getContent());
                    break;
                default:
                    viewHolder.mContentTv.setVisibility(View.VISIBLE);
                    viewHolder.mImgIv.setVisibility(View.GONE);
                    viewHolder.mShopNameTv.setVisibility(View.GONE);
                    viewHolder.mContentTv.setText("暂不支持此类型，请升级新版本");
                    break;
            }
            return view;
        }
    }

    /**
     * Holds one row's child views and is stored in that row's tag.
     */
    static class ViewHolder {
        public View linetv;
        public AsyncImageView mHeadIv;

        public ImageView mImgIv;

        public TextView mContentTv;

        public TextView mShopNameTv;

        public TextView mTimeTv;

        public TextView mNameTv;
    }

    /**
     * Gives one date when the earliest and latest send times share a getYMDData string, with
     * oneDay true, and otherwise "earliest~latest". toArray fills sendtimes in place because it is
     * exactly the list's size, so Arrays.sort orders sendtimes itself.
     */
    private String TimeSort(){
        List<Long> sendtimelist = new ArrayList<>();
        for (ZTMessageArrModule.ZTMessageArrBean bean:mlist) {
            sendtimelist.add(bean.getSendTime());
        }

        Long[] sendtimes = new Long[sendtimelist.size()];

        Arrays.sort(sendtimelist.toArray(sendtimes));
        String littledate = TimeTool.getYMDData(sendtimes[0]);
        String bigdate = TimeTool.getYMDData(sendtimes[sendtimelist.size() -1 ]);
        if (littledate.equals(bigdate)){
            oneDay = true;
        }else {
            oneDay = false;
            littledate +="~"+bigdate;
        }
        return littledate;
    }

}
