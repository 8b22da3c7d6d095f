/*
 * Shows the user's shipping addresses, one row per entity, with the recipient name, a phone
 * number, the joined address and a label on the default address. Data arrives through the same
 * set, add and refresh methods as the other list adapters, each ending in notifyDataSetChanged. A
 * tap on a row passes its position to the OnClickItemistener. A long press opens an options dialog
 * whose choices ask the OnEditListener to set the default or delete, or ask
 * MineAddressListActivity to open the edit screen.
 */
package zt.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.widget.DialogWithYesOrNoUtils;

import io.rong.imkit.utilities.OptionsPopupDialog;

import java.util.ArrayList;
import java.util.List;

import zt.shop.activity.MineAddressListActivity;
import zt.shop.server.response.MineAddressListResponse;

public class MineAddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<MineAddressListResponse.MineAddressListEntity> list;
    private OnEditListener mEditListener;
    private OnClickItemistener mOnClickItemistener;


    public MineAddressListAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<MineAddressListResponse.MineAddressListEntity>();
    }

    public void setProductData(List<MineAddressListResponse.MineAddressListEntity> list_param) {
        // Stores the given list object itself; null becomes an empty list.
        list = (list_param != null) ? list_param : new ArrayList<MineAddressListResponse.MineAddressListEntity>();
        notifyDataSetChanged();
    }

    public void addProductData(List<MineAddressListResponse.MineAddressListEntity> list_param) {
        // Null input changes nothing and skips the redraw.
        if (list_param != null) {
            list.addAll(list_param);
            notifyDataSetChanged();
        }
    }

    public void refreshProductData(List<MineAddressListResponse.MineAddressListEntity> gameCouponsDatas) {
        // Clears in place, then copies the new items; it redraws even when given null.
        list.clear();
        if (gameCouponsDatas != null) {
            list.addAll(gameCouponsDatas);
        }
        notifyDataSetChanged();
    }


    public void setEditistener(OnEditListener onEditListener) {
        mEditListener = onEditListener;
    }

    public void setClickItemistener(OnClickItemistener OnClickItemistener) {
        mOnClickItemistener = OnClickItemistener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One view type only, so every row uses the same holder and layout.
        return new AddressListHolder(LayoutInflater.from(mContext).inflate(R.layout.mine_address_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddressListHolder) {
            // Adapter positions are list indexes directly, as this adapter adds no other rows.
            final MineAddressListResponse.MineAddressListEntity entity = list.get(position);

            ((AddressListHolder) holder).titleTV.setText(entity.getAccept_name());
            // Telephone takes priority over mobile. When both are empty, the phone text is cleared
            // for this row.
            if (!TextUtils.isEmpty(entity.getTelephone())) {
                ((AddressListHolder) holder).phoneTV.setText(entity.getTelephone());

            } else if (!TextUtils.isEmpty(entity.getMobile())) {
                ((AddressListHolder) holder).phoneTV.setText(entity.getMobile());

            } else {
                ((AddressListHolder) holder).phoneTV.setText("");
            }
            // Only isDefault == 1 counts as default: the label is shown and the address text gets
            // leading spaces. Any other value hides the label with GONE so it takes no room. Both
            // branches set visibility and text, because a recycled holder still carries the
            // previous row's state.
            if (entity.getIsDefault() == 1) {
                ((AddressListHolder) holder).defaultTV.setVisibility(View.VISIBLE);
                ((AddressListHolder) holder).addressTV.setText("            " + entity.getProvinceStr() + entity.getCityStr() + entity.getAreaStr() + entity.getAddress());

            } else {
                ((AddressListHolder) holder).defaultTV.setVisibility(View.GONE);
                ((AddressListHolder) holder).addressTV.setText(entity.getProvinceStr() + entity.getCityStr() + entity.getAreaStr() + entity.getAddress());

            }

            ((AddressListHolder) holder).mLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position given is the one captured when this row was bound.
                    mOnClickItemistener.onClick(position);

                }
            });


            ((AddressListHolder) holder).mLl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The order of these labels fixes the indexes handled below: 0 sets the
                    // default, 1 edits, 2 deletes.
                    String[] btnStr = {
                            mContext.getString(R.string.set_default),
                            mContext.getString(R.string.edit),
                            mContext.getString(R.string.de_item_delete_friend)};
                    OptionsPopupDialog.newInstance(mContext, btnStr).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                        public void onOptionsItemClicked(int which) {
                            switch (which) {
                                case 0:
                                    if (mEditListener != null) {
                                        // Always asks for isDefault = 1; this menu offers no way
                                        // to unset a default.
                                        mEditListener.onIsDefault(entity.getId(), 1);
                                    }
                                    break;
                                case 1:
                                    // Editing only works when the adapter was built with a
                                    // MineAddressListActivity as its context; otherwise the choice
                                    // does nothing.
                                    if (mContext instanceof MineAddressListActivity) {
                                        ((MineAddressListActivity) mContext).startToManageShippingAddressActivity(entity);
                                    }
                                    break;
                                case 2:

                                    // Deleting needs a second confirmation, and only executeEvent
                                    // acts, passing the entity id and the bound position to the
                                    // listener.
                                    DialogWithYesOrNoUtils.getInstance().showDialog(
                                            mContext,
                                            mContext.getString(R.string.delete_address_confirm),
                                            new DialogWithYesOrNoUtils.DialogCallBack() {
                                                @Override
                                                public void executeEvent() {
                                                    if (mEditListener != null) {
                                                        mEditListener.onDelete(entity.getId(), position);
                                                    }
                                                }

                                                @Override
                                                public void executeEditEvent(String editText) {

                                                }

                                                @Override
                                                public void updatePassword(String oldPassword, String newPassword) {

                                                }
                                            });
                                    break;
                            }

                        }
                    }).show();
                    // Returning true consumes the long press, so the row's normal click does not
                    // also fire.
                    return true;
                }
            });

        }

    }

    /**
     * Receives the set-default and delete choices. The adapter never changes its own list in
     * response, so the receiver must update the data and call one of the data methods.
     */
    public interface OnEditListener {
        void onDelete(String id, int position);

        void onIsDefault(String id, int isDefault);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when list is null.
        return (list == null) ? 0 : list.size();
    }


    /**
     * Caches the row views found in mine_address_list_item_layout so binding avoids repeated
     * lookups.
     */
    private class AddressListHolder extends RecyclerView.ViewHolder {
        TextView titleTV;
        TextView phoneTV;
        TextView defaultTV;
        TextView addressTV;
        LinearLayout mLl;

        AddressListHolder(View itemView) {
            super(itemView);
            mLl = (LinearLayout) itemView.findViewById(R.id.mine_address_list_item_ll);
            defaultTV = (TextView) itemView.findViewById(R.id.default_address_tv);
            titleTV = (TextView) itemView.findViewById(R.id.address_title_tv);
            addressTV = (TextView) itemView.findViewById(R.id.address_desc_tv);
            phoneTV = (TextView) itemView.findViewById(R.id.address_phone_tv);
        }


    }

    /**
     * Receives the tapped row's position.
     */
    public interface OnClickItemistener {
        void onClick(int i);
    }


}
