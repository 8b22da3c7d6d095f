/*
 * A container holding a list of message entries, plus the entry type. Each entry has six strings
 * and a send time, and can travel through an Android Parcel. writeToParcel and the Parcel
 * constructor must list the fields in the same order, because ParcelUtils reads them back by
 * position.
 */
package copy.module;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

import java.util.List;

public class ZTMessageArrModule {

    /**
     * Null until setMessageList is called. The getter hands out this same list reference, not a
     * copy.
     */
    private List<ZTMessageArrBean> messageList;

    public List<ZTMessageArrBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<ZTMessageArrBean> messageList) {
        this.messageList = messageList;
    }

    /**
     * One message entry. Its Parcel form is the seven fields in declaration order, with sendTime
     * fourth.
     */
    public static class ZTMessageArrBean implements Parcelable {
        /**
         * type : 0
         * name : 公告
         * content : 对的
         * superLink : 阿斯顿
         */

        private String name;
        private String icon;
        private String content;
        /**
         * sendTime is a boxed Long, so it can be null here, unlike a primitive long.
         */
        private Long sendTime;
        private String type;
        private String image;
        private String superLink;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Long getSendTime() {
            return sendTime;
        }

        public void setSendTime(Long sendTime) {
            this.sendTime = sendTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSuperLink() {
            return superLink;
        }

        public void setSuperLink(String superLink) {
            this.superLink = superLink;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public ZTMessageArrBean() {
        }

        /**
         * Must mirror writeToParcel field for field: name, icon, content, sendTime, type, image,
         * superLink.
         */
        public ZTMessageArrBean(Parcel in) {
            //这里可继承消息类中的Parcel,也可以直接使用ParcelUtils中提供的方法,直接将类中的变量进行系列化和反系列化
            name = ParcelUtils.readFromParcel(in);
            icon = ParcelUtils.readFromParcel(in);
            content = ParcelUtils.readFromParcel(in);
            // sendTime uses the long-specific reader and must stay fourth. Moving it would make
            // the neighbouring string reads decode the wrong bytes.
            sendTime = ParcelUtils.readLongFromParcel(in);
            type = ParcelUtils.readFromParcel(in);
            image = ParcelUtils.readFromParcel(in);
            superLink = ParcelUtils.readFromParcel(in);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            ParcelUtils.writeToParcel(dest, name);
            ParcelUtils.writeToParcel(dest, icon);
            ParcelUtils.writeToParcel(dest, content);
            // Written with the Long overload to match readLongFromParcel in the Parcel
            // constructor.
            ParcelUtils.writeToParcel(dest, sendTime);
            ParcelUtils.writeToParcel(dest, type);
            ParcelUtils.writeToParcel(dest, image);
            ParcelUtils.writeToParcel(dest, superLink);
        }

        /**
         * Android locates this public static CREATOR by name when unparcelling ZTMessageArrBean
         * instances.
         */
        public static final Parcelable.Creator<ZTMessageArrBean> CREATOR = new Parcelable.Creator<ZTMessageArrBean>() {

            @Override
            public ZTMessageArrBean createFromParcel(Parcel source) {
                return new ZTMessageArrBean(source);
            }


            @Override
            public ZTMessageArrBean[] newArray(int size) {
                return new ZTMessageArrBean[size];
            }
        };
    }
}
