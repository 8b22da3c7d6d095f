/*
 * Holds the shared string keys and integer codes that screens in the app pass to one another. Most
 * strings name Intent extras, so a sender and its receiver only match while both use the same
 * field. The integer codes serve as request and status values. Only INTENT_CONVERSTION_TITLE is a
 * plain static field rather than a final constant, and it stays null until some code assigns it.
 */
package cn.rongcloud.im.utils;

/**
 * 常量
 */
public class Constants {
    //    tag
    public static final String DEBUG = "--bob---";
    public static final String DEFAULT = "default";

    /**
     * These three keys share a prefix and are grouped for the stored login data of the current
     * user; only the key strings are defined here.
     */
    public static final String APP_TOKEN = "DEMO_TOKEN";
    public static final String APP_USER_ID = "DEMO_USERID";
    public static final String APP_USER_NAME = "DEMO_USER_NAME";

    /**
     * These request codes only need to differ from other request codes that the same screen checks
     * in its result callback.
     */
    public static final int FRIENDLIST_REQUESTCODE = 1001;
    public static final int MESSAGE_REPLY = 1010;

    /**
     * These status numbers must match the values the code that sets and reads a friend's status
     * compares against; changing them alters which status a stored number means.
     */
    public static final int FRIEND_STATUS_ADD = 30;
    public static final int FRIEND_STATUS_INGNOR = 22;


    public static final String INTENT_SELECTED_TEXT = "intent_selected_text";
    /**
     * Not final and not initialised here, so it reads null until assigned at runtime and shares
     * one value across the whole process.
     */
    public static String INTENT_CONVERSTION_TITLE;
    public static final String INTENT_CONVERSTION_TYPE = "intent_conversation_type";

    public static final String INTENT_MESSAGE_OBJECT = "intent_message_object";

    public static final String INTENT_IMG_DATA = "intent_img_data";
    public static final String INTENT_STRING_ID = "intent_string_id";
    public static final String INTENT_STRING_RESULT = "intent_string_result";


    public static final String INTENT_USER_ID = "intent_user_id";

    public static final String INTENT_SHOP_HOME_CURRENT_PAGE = "intent_shop_home_current_page";

    public static final String INTENT_INT_TYPE = "intent_int_type";
    public static final String INTENT_FACTORY_SELECT_CODE = "intent_factory_select_code";

    public static final String INTENT_EDIT_SHOP_CODE = "intent_edit_shop_code";

    public static final String INTENT_CITY_DATES = "intent_city_dates";

    public static final String INTENT_PROVINCE_CODE = "intent_province_code";
    public static final String INTENT_CITY_CODE = "intent_city_code";
    /**
     * The value ends in "code" even though the field name is spelled otherwise; callers must use
     * the field, not retype the name.
     */
    public static final String INTENT_ADDRESS_JUST_CITY_CODR = "intent_address_just_city_code";
    public static final String INTENT_AREA_CODE = "intent_area_code";
    public static final String INTENT_TEXT_DETAIL = "intent_text_detail";
    public static final String INTENT_TYPE_REFUND_CODE = "intent_type_refund_code";
    public static final String INTENT_TYPE_REFUND_INFO_CODE = "intent_type_refund_into_code";

    public static final String INTENT_STORE_HOUSE_INFO_DATA = "intent_store_house_info_data";

    public static final String INTENT_MORE_LIST = "intent_more_list";
    public static final String INTENT_MORE_TITLE = "intent_more_title";
    public static final String INTENT_CLASS_NAME = "intent_class_name";

    /**
     * The share board's in-app forward button puts the selected MessageContent under this key when
     * it starts ForwardActivity.
     */
    public static final String INTENT_FORWARD_CONTENT = "intent_forward_content";
    public static final String INTENT_FORWARD_LIST = "intent_forward_list";
    public static final String INTENT_FORWARD_MORE_TYPE = "intent_forward_more_type";

    public static final String INTENT_IMG_POSITION="intent_img_position";
    public static final String INTENT_TOAST = "intent_to_main_toast";


}
