/*
 * Binds phone contacts to list rows for two hosts: inside NewFriendListActivity rows use a compact
 * layout with no letter headers and a long-press ignore option, and in any other context they get
 * letter headers. Each row's status picks the action button's text and style, and its click
 * dispatches on status: invite and accept run only when the host is MatchAddressBookActivity,
 * while add goes through the static inviteFriend. The SectionIndexer methods map first letters to
 * rows for the header logic and the side bar.
 */
package zt.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.broadcast.BroadcastManager;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.utils.RongGenerate;
import cn.rongcloud.im.server.widget.DialogWithYesOrNoUtils;
import cn.rongcloud.im.server.widget.SelectableRoundedImageView;
import cn.rongcloud.im.ui.activity.NewFriendListActivity;

import io.rong.imkit.utilities.OptionsPopupDialog;

import java.util.List;

import zt.db.PhoneContact;
import zt.db.ZTDBManager;
import zt.im.activity.MatchAddressBookActivity;
import zt.shop.util.SDViewBinder;

public class MatchAddressBookAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;

    /**
     * Held by reference, not copied: the owner refills this list and calls notifyDataSetChanged,
     * so getCount and getView read its current contents.
     */
    private List<PhoneContact> list;

    public MatchAddressBookAdapter(Context context, List<PhoneContact> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final PhoneContact entity = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            // The host is told apart by the context's type, which picks layout, headers and
            // long-press behaviour.
            if (context instanceof NewFriendListActivity) {
                view = LayoutInflater.from(context).inflate(R.layout.match_address_book_item_layout_for_new_friend_list, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.match_address_book_item_layout, null);
            }
            viewHolder.tvLetter = view.findViewById(R.id.dis_catalog);
            viewHolder.tvTitle = view.findViewById(R.id.ship_name);
            viewHolder.tvContent = view.findViewById(R.id.ship_message);
            viewHolder.tvState = view.findViewById(R.id.ship_state);
            viewHolder.mImageView = view.findViewById(R.id.new_header);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (context instanceof NewFriendListActivity) {
            viewHolder.tvLetter.setVisibility(View.GONE);
        } else {
            //根据position获取分类的首字母的Char ascii值
            int section = getSectionForPosition(position);

            //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (position == getPositionForSection(section)) {
                // Example: letters A, A, B give sections 65, 65, 66 and getPositionForSection
                // returns 0, 0, 2, so rows 0 and 2 show a header and row 1 hides it; the GONE
                // branch clears headers left on recycled views.
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                viewHolder.tvLetter.setText(entity.getLetters());
            } else {
                viewHolder.tvLetter.setVisibility(View.GONE);
            }
        }

        viewHolder.tvTitle.setText(list.get(position).getName());
        // Color and visibility are reset on each bind because recycled views keep the last row's
        // styling.
        viewHolder.tvState.setTextColor(context.getResources().getColor(android.R.color.black));
        viewHolder.tvContent.setVisibility(View.VISIBLE);
        viewHolder.tvContent.setText(context.getString(R.string.app_name)+":" +entity.getDisplayName());
        viewHolder.tvState.setVisibility(View.VISIBLE);

        //20：已添加
        //30或22：添加(22:忽略过，已找到添加通道以后可以进行添加)
        //10：等待验证
        //0：邀请
        //11：接受
        final int status = entity.getStatus();
        // Any status not listed below hides both the content line and the button.
        if (status == 20) {
            viewHolder.tvState.setText(context.getString(R.string.added));
            viewHolder.tvState.setBackgroundResource(R.color.de_transparent);
        } else if (status == 10) {
            viewHolder.tvState.setText("等待验证");
            viewHolder.tvState.setBackgroundResource(R.color.de_transparent);
        } else if (status == 11) {
            viewHolder.tvState.setText("接受");
            viewHolder.tvState.setTextColor(context.getResources().getColor(android.R.color.white));
            viewHolder.tvState.setBackgroundResource(io.rong.imkit.R.drawable.corners_5_blue_bg);
        } else if (status == 0) {
            // Status 0 is an unregistered contact, so there is no in-app name to show.
            viewHolder.tvContent.setVisibility(View.GONE);
            viewHolder.tvState.setText("邀请");
            viewHolder.tvState.setBackgroundResource(R.drawable.corners_5_line_cccccc_f8f8f8_bg);
        } else if (status == 30 || status == 22) {
            viewHolder.tvState.setText(context.getString(R.string.add));
            viewHolder.tvState.setTextColor(context.getResources().getColor(R.color.main_theme_color));
            viewHolder.tvState.setBackgroundResource(io.rong.imkit.R.drawable.corners_5_line_4ea4e6_bg);
        } else {
            viewHolder.tvContent.setVisibility(View.GONE);
            viewHolder.tvState.setVisibility(View.GONE);
        }
        // A new listener replaces the recycled one on every bind and captures this row's entity
        // and status.
        viewHolder.tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entity != null && status != 20) {
                    // Accept and add need a user id, so a null or empty id stops with a toast;
                    // invite uses the phone number and skips this check.
                    if (status != 0 && (TextUtils.isEmpty(entity.getId()) || entity.getId().equals(""))) {
                        NToast.shortToast(context, "userId is NULL");
                        return;
                    }
                    if (status == 0) {//status：未注册，显示邀请
                        if (context instanceof MatchAddressBookActivity) {
                            // The SMS is sent only after the user confirms in this dialog.
                            DialogWithYesOrNoUtils.getInstance().showDialog(context, "\n系统将发送邀请短信给\n\n" + list.get(position).getName() + "  " + list.get(position).getPhoneNumber(), new DialogWithYesOrNoUtils.DialogCallBack() {
                                @Override
                                public void executeEvent() {
                                    ((MatchAddressBookActivity) context).sendSMS(list.get(position).getPhoneNumber());
                                }

                                @Override
                                public void executeEditEvent(String editText) {
                                }

                                @Override
                                public void updatePassword(String oldPassword, String newPassword) {

                                }
                            });
                        }
                    } else if (status == 11) {//status：等待接受，显示接受
                        if (context instanceof MatchAddressBookActivity) {
                            ((MatchAddressBookActivity) context).agreeFriend(entity);
                        }
                    } else if (status == 30 || status == 22) {//status：未添加，显示添加
                        MatchAddressBookActivity.inviteFriend(context, entity);
                    }
                }
            }
        });

        //加载用户头像
        String url = list.get(position).getPortraitUri();
        if (!TextUtils.isEmpty(url)) {
            SDViewBinder.setImageView(url, viewHolder.mImageView);
        } else {
            SDViewBinder.setImageView(RongGenerate.generateDefaultAvatar(list.get(position).getName(), list.get(position).getId()), viewHolder.mImageView);
        }

        if (context instanceof NewFriendListActivity) {
            // Long-press offers one option, ignore, which stores status 22 so the row shows add
            // again, then broadcasts update_friend; the list itself is not refreshed here.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    OptionsPopupDialog.newInstance(view.getContext(), new String[]{"忽略"}).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                        @Override
                        public void onOptionsItemClicked(int which) {
                            if (which == 0) {
                                // The contact is read by position when the option is picked, not
                                // when the listener was set.
                                PhoneContact phoneContact = list.get(position);
                                phoneContact.setStatus(22);
                                ZTDBManager.getInstance().getDaoSession().getPhoneContactDao().update(phoneContact);
                                BroadcastManager.getInstance(context).sendBroadcast("update_friend");
                            }
                        }
                    }).show();
                    return true;
                }
            });
        }
        return view;
    }

    class ViewHolder {
        TextView tvTitle, tvLetter, tvContent, tvState;
        SelectableRoundedImageView mImageView;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan from the top, so the first row whose uppercased first letter equals the char
        // code wins; on letters A, A, B, section 66 returns 2. Every row needs a non-empty letters
        // string.
        for (int index = 0; index < getCount(); index++) {
            String sortStr = list.get(index).getLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return index;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first char of letters without uppercasing, so it matches
        // getPositionForSection only for letters stored in upper case.
        return list.get(position).getLetters().charAt(0);
    }
}
