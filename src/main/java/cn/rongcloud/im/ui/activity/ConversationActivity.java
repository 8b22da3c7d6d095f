package cn.rongcloud.im.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.Locale;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.utils.json.JsonMananger;
import cn.rongcloud.im.utils.Constants;
import copy.message.ZtEnquiryMessage;
import copy.message.ZtMoreMessage;
import copy.module.ZTMessageArrModule;
import copy.plugin.CalculatorPlugin;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import util.SharedPrefUtils;
import zt.im.adapter.MessageListAdapter;
import zt.shop.dialog.EnquiryOfferFragment;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.request.EnquiryOfferRequest;
import zt.shop.server.response.BaseResponse;
import zt.shop.server.response.CheckEnableResponse;
import zt.shop.server.response.ProductNewsResponse;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.SystemUtil;

/**
 * 会话界面，由 rong://&lt;包名&gt;/conversation/&lt;类型&gt;?targetId=&amp;title= 打开：
 * 列出消息库里和对方的消息，发文字，输入栏下有计算器插件。询价会话见 initEnquiry。
 */
public class ConversationActivity extends BaseActivity {

    /**
     * Request code handled only in this screen's doInBackground and onSuccess.
     */
    private static final int SELLER_ENQUIRY_INFO = 22036;
    /**
     * Order of the enquiry in progress: set from the link for a buyer and from the tapped message
     * for a seller.
     */
    private String mOrderNo;
    /**
     * Built in the offer callback, then read by doInBackground and again in onSuccess for the
     * order number of the message.
     */
    private EnquiryOfferRequest mOfferRequest;
    /**
     * Text and seller id of the ZtEnquiryMessage sent after a successful offer or quote.
     */
    private String mEnquiryContent;
    private String mEnquirySellerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        setTitle(uri.getQueryParameter("title"));
        // Locale.US keeps the upper-casing fixed: "private" becomes PRIVATE even under a Turkish
        // locale, where "i" would turn into a dotted capital. A segment that matches no type makes
        // valueOf throw.
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        setContentFragment(ConversationFragment.newInstance(type.name(), uri.getQueryParameter("targetId")));
        // 会话列表用对方的名字称呼单聊（商品详情的询价自己拼链接，不经过 RongIM.startConversation）
        if (type == Conversation.ConversationType.PRIVATE) {
            // Caches the link's title as the target's display name, with an empty portrait Uri.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(uri.getQueryParameter("targetId"), uri.getQueryParameter("title"), Uri.EMPTY));
        }
    }

    /**
     * 询价：商品详情的在线询价带 enquiryType=buyer、orderNo 和 productbean 打开会话，消息上方显示询价的商品，
     * 买家出价（数量、单价）后给卖家发询价消息；卖家点买家的询价消息，查看询价单并报价（单价），再给买家发询价消息。
     */
    private void initEnquiry(View view) {
        final ProductNewsResponse.ProductsBean bean = getIntent().getParcelableExtra("productbean");
        // Anything other than a buyer link with a product leaves the bar hidden and the offer
        // button unwired.
        if (!"buyer".equals(getIntent().getData().getQueryParameter("enquiryType")) || bean == null) {
            return;
        }
        // Kept for the count-offer request and for the message sent after it.
        mOrderNo = getIntent().getData().getQueryParameter("orderNo");
        view.findViewById(R.id.conversation_enquiry_ll).setVisibility(View.VISIBLE);
        // The image comes from the product's urls. The price line below shows the unit text when
        // it is not empty, and otherwise the formatted unit price followed by its unit.
        SDViewBinder.setImageView(ShopParamsUtil.getFirstUrls(bean.getUrls()), (ImageView) view.findViewById(R.id.conversation_enquiry_iv));
        ((TextView) view.findViewById(R.id.conversation_enquiry_name_tv)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.conversation_enquiry_price_tv)).setText(TextUtils.isEmpty(bean.getUnit())
                ? SystemUtil.DecimalFormatDouble(bean.getUnitPrice()) + bean.getUnitPriceUnit() : bean.getUnit());
        // A click opens the offer dialog, whose callback fills the enquiry fields and sends the
        // count-offer request.
        view.findViewById(R.id.conversation_offer_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnquiryOfferFragment offer = new EnquiryOfferFragment();
                // A null detail and an amount of 0 open the dialog for a fresh buyer offer; the
                // seller's quote below passes the order text and the buyer's amount instead.
                offer.setData(bean.getName(), null, 0, new EnquiryOfferFragment.OnOfferListener() {
                    @Override
                    public void onOffer(int amount, double unitPrice) {
                        // Each offer builds a new request for the link's order.
                        mOfferRequest = new EnquiryOfferRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), mOrderNo);
                        mOfferRequest.setCounterAmount(amount);
                        mOfferRequest.setUnitCountOffer(unitPrice);
                        // The total is the unit price times the amount, e.g. 10 at 2.5 gives 25.0.
                        mOfferRequest.setTotalCounterOffer(unitPrice * amount);
                        mEnquiryContent = getString(R.string.enquiry_offer_message, bean.getName(), amount, SystemUtil.DecimalFormatDouble(unitPrice));
                        // This id is stored as the message's seller id, which
                        // onEnquiryMessageClick compares with the current user's id.
                        mEnquirySellerId = bean.getEncodeId();
                        request(ShopExtendSealAction.REQUEST_ENQUIRY_COUNT_OFFER);
                    }
                });
                offer.show(getSupportFragmentManager(), "enquiryOfferFragment");
            }
        });
    }

    /** 卖家点买家的询价消息：查看询价单并报价。 */
    private void onEnquiryMessageClick(ZtEnquiryMessage content) {
        // Only the user named as seller in the message reacts; for anyone else the tap does
        // nothing.
        if (SharedPrefUtils.getInstance().getUseId().equals(content.getSellorID())) {
            mOrderNo = content.getOrderID();
            // The order is fetched first, and the quote dialog opens only from onSuccess.
            request(SELLER_ENQUIRY_INFO);
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case SELLER_ENQUIRY_INFO:
                // Each case reads the fields that were set just before the matching request call.
                return ((ShopExtendSealAction) action).sellerEnquiryOrderInfo(mOrderNo);
            case ShopExtendSealAction.REQUEST_ENQUIRY_COUNT_OFFER:
                return ((ShopExtendSealAction) action).enquiryCountOffer(mOfferRequest);
            case ShopExtendSealAction.REQUEST_ENQUIRY_OFFER:
                return ((ShopExtendSealAction) action).enquiryOffer(mOfferRequest);
            default:
                // Other codes fall back to the base class, which returns null.
                return super.doInBackground(requestCode, id);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case SELLER_ENQUIRY_INFO:
                // 买家出价后（询价中）卖家才能报价
                final CheckEnableResponse.ResultBean info = ((CheckEnableResponse) result).getResult();
                // A null result, or any status other than 2, only shows the closed toast.
                if (info == null || info.getStatus() != 2) {
                    NToast.shortToast(mContext, getString(R.string.enquiry_quote_closed));
                    break;
                }
                final String name = info.getProduct().getName();
                EnquiryOfferFragment quote = new EnquiryOfferFragment();
                // The info text holds the buyer's amount and total offer. The buyer's amount is
                // also passed to the dialog, and the amount the dialog returns multiplies the unit
                // price below.
                quote.setData(name, getString(R.string.enquiry_quote_info, info.getAmount(),
                        SystemUtil.DecimalFormatDouble(info.getTotalCounterOffer())), info.getAmount(), new EnquiryOfferFragment.OnOfferListener() {
                    @Override
                    public void onOffer(int amount, double unitPrice) {
                        // The quote uses the order number from the fetched info, not mOrderNo.
                        mOfferRequest = new EnquiryOfferRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), info.getOrderNo());
                        mOfferRequest.setUnitOffer(unitPrice);
                        mOfferRequest.setTotalOffer(unitPrice * amount);
                        mEnquiryContent = getString(R.string.enquiry_quote_message, name, SystemUtil.DecimalFormatDouble(unitPrice));
                        // The seller's own id goes into the message, so the seller can tap it
                        // again while a tap from the buyer does nothing.
                        mEnquirySellerId = SharedPrefUtils.getInstance().getUseId();
                        request(ShopExtendSealAction.REQUEST_ENQUIRY_OFFER);
                    }
                });
                quote.show(getSupportFragmentManager(), "enquiryOfferFragment");
                break;
            case ShopExtendSealAction.REQUEST_ENQUIRY_COUNT_OFFER:
            case ShopExtendSealAction.REQUEST_ENQUIRY_OFFER:
                BaseResponse response = (BaseResponse) result;
                // The server's message is toasted whatever the result code.
                NToast.shortToast(mContext, response.getMsg());
                // 出价、报价成功后给对方发询价消息（卖家 id 为 sellorID），发出后刷新消息
                if ("200".equals(response.getResultCode())) {
                    // The order number is read from mOfferRequest, so it must still be the request
                    // that just finished.
                    ZtEnquiryMessage message = new ZtEnquiryMessage(mEnquiryContent, mOfferRequest.getOrderNo(), mEnquirySellerId);
                    // Always sent as a private message to the link's target, whatever the
                    // conversation type.
                    RongIM.getInstance().sendMessage(Message.obtain(getIntent().getData().getQueryParameter("targetId"),
                            Conversation.ConversationType.PRIVATE, message), null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                        }

                        // The fragment is looked up in the content area and reloaded so the sent
                        // message appears; its private loadMessages is reachable because the
                        // fragment is a nested class.
                        @Override
                        public void onSuccess(Message message) {
                            ((ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.layout_container)).loadMessages();
                        }

                        // A failed send shows nothing.
                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        }
                    });
                }
                break;
        }
    }

    /**
     * Holds the message list, the input and the plugin bar; its type and target come from the
     * arguments set by newInstance.
     */
    public static class ConversationFragment extends Fragment {

        /**
         * One plugin button is added per entry, in this order.
         */
        private final IPluginModule[] mPlugins = {new CalculatorPlugin()};
        private MessageListAdapter mAdapter;
        private Conversation.ConversationType mType;
        private String mTargetId;

        static ConversationFragment newInstance(String type, String targetId) {
            ConversationFragment fragment = new ConversationFragment();
            Bundle args = new Bundle();
            args.putString("type", type);
            args.putString("targetId", targetId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The type arrives as its enum name and is parsed back here.
            mType = Conversation.ConversationType.valueOf(getArguments().getString("type"));
            mTargetId = getArguments().getString("targetId");
            View view = inflater.inflate(R.layout.activity_conversation, container, false);
            mAdapter = new MessageListAdapter(getActivity());
            ((ListView) view.findViewById(R.id.conversation_list)).setAdapter(mAdapter);
            ((ConversationActivity) getActivity()).initEnquiry(view);
            // Must follow setAdapter, since loadMessages fills mAdapter.
            loadMessages();
            initForward(view);
            final EditText input = (EditText) view.findViewById(R.id.conversation_input_et);
            view.findViewById(R.id.conversation_send_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = input.getText().toString();
                    // Whitespace-only text is not sent; any other text is sent untrimmed.
                    if (TextUtils.isEmpty(text.trim())) {
                        return;
                    }
                    // The box is cleared before sending, so a failed send leaves neither the text
                    // in the box nor a new row in the list.
                    input.setText("");
                    RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mType, TextMessage.obtain(text)), null, null,
                            new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {
                                }

                                @Override
                                public void onSuccess(Message message) {
                                    // Reloads the whole history so the sent message shows.
                                    loadMessages();
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                }
                            });
                }
            });
            LinearLayout plugins = (LinearLayout) view.findViewById(R.id.conversation_plugin_ll);
            // One extension for this conversation is shared by all plugin buttons.
            final RongExtension extension = new RongExtension(mType, mTargetId);
            for (final IPluginModule plugin : mPlugins) {
                Button button = new Button(getActivity());
                button.setText(plugin.obtainTitle(getActivity()));
                button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getActivity()), null, null);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each plugin receives this fragment and the conversation's extension when
                        // its button is clicked.
                        plugin.onClick(ConversationFragment.this, extension);
                    }
                });
                plugins.addView(button);
            }
            return view;
        }

        private void loadMessages() {
            // Clears and then reloads all stored messages, so each call redraws the full history.
            mAdapter.clear();
            mAdapter.addCollection(RongIMClient.getInstance().getHistoryMessages(mType, mTargetId));
            mAdapter.notifyDataSetChanged();
        }

        /**
         * 长按一条消息：转发它，或多选；多选时点消息勾选，再逐条转发或合并转发（ForwardActivity）。
         * 不在多选时点一条聊天记录，在 MoreMessageActivity 里看它的消息；点一条询价消息见 onEnquiryMessageClick。
         */
        private void initForward(View view) {
            final ListView list = (ListView) view.findViewById(R.id.conversation_list);
            final View forwardBar = view.findViewById(R.id.conversation_forward_ll);
            list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id) {
                    OptionsPopupDialog.newInstance(getActivity(), new String[]{getString(R.string.conversation_forward),
                            getString(R.string.conversation_select)}).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                        @Override
                        public void onOptionsItemClicked(int which) {
                            // 0 is the first option, forward; any other value is select.
                            if (which == 0) {
                                startActivity(new Intent(getActivity(), ForwardActivity.class)
                                        .putExtra(Constants.INTENT_FORWARD_CONTENT, mAdapter.getItem(position).getContent()));
                            } else {
                                list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                                // Entering multi-select checks the pressed row first.
                                list.setItemChecked(position, true);
                                forwardBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }).show();
                    // Consuming the long press keeps the item click from also firing.
                    return true;
                }
            });
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    MessageContent content = mAdapter.getItem(position).getContent();
                    // While selecting, the ListView toggles the row's check itself, so no preview
                    // or enquiry opens.
                    if (list.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
                        return;
                    }
                    // Only combined records and enquiry messages react to a tap.
                    if (content instanceof ZtMoreMessage) {
                        showMoreMessage((ZtMoreMessage) content);
                    } else if (content instanceof ZtEnquiryMessage) {
                        ((ConversationActivity) getActivity()).onEnquiryMessageClick((ZtEnquiryMessage) content);
                    }
                }
            });
            View.OnClickListener forward = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<Message> messages = new ArrayList<>();
                    SparseBooleanArray checked = list.getCheckedItemPositions();
                    // Checked rows are gathered in list order, not in the order they were ticked.
                    for (int i = 0; i < mAdapter.getCount(); i++) {
                        if (checked.get(i)) {
                            messages.add(mAdapter.getItem(i));
                        }
                    }
                    // Cancel, or forward with nothing checked, only leaves multi-select. The more
                    // button asks for merged forwarding, and the each button has them sent one by
                    // one.
                    if (v.getId() != R.id.conversation_forward_cancel_btn && !messages.isEmpty()) {
                        startActivity(new Intent(getActivity(), ForwardActivity.class)
                                .putParcelableArrayListExtra(Constants.INTENT_FORWARD_LIST, messages)
                                .putExtra(Constants.INTENT_FORWARD_MORE_TYPE, v.getId() == R.id.conversation_forward_more_btn));
                    }
                    // 退出多选：清掉勾选，重设列表让消息行不再显示选中
                    list.clearChoices();
                    list.setChoiceMode(ListView.CHOICE_MODE_NONE);
                    list.setAdapter(mAdapter);
                    forwardBar.setVisibility(View.GONE);
                }
            };
            view.findViewById(R.id.conversation_forward_each_btn).setOnClickListener(forward);
            view.findViewById(R.id.conversation_forward_more_btn).setOnClickListener(forward);
            view.findViewById(R.id.conversation_forward_cancel_btn).setOnClickListener(forward);
        }

        /**
         * 聊天记录的消息（MessageToArrUtil 转成的条目的 JSON）在 MoreMessageActivity 里显示，标题是转发人的名字。
         */
        private void showMoreMessage(ZtMoreMessage more) {
            try {
                // The parsed list is copied into an ArrayList, which the parcelable list extra
                // needs.
                ArrayList<ZTMessageArrModule.ZTMessageArrBean> list = new ArrayList<>(
                        JsonMananger.jsonToList(more.getMessageList(), ZTMessageArrModule.ZTMessageArrBean.class));
                startActivity(new Intent(getActivity(), MoreMessageActivity.class)
                        .putExtra(Constants.INTENT_MORE_TITLE, more.getStartUserName())
                        .putParcelableArrayListExtra(Constants.INTENT_MORE_LIST, list));
            } catch (HttpException e) {
                // A record that fails to parse is only logged, and nothing opens.
                NLog.e("ConversationActivity", e.getMessage());
            }
        }
    }
}
