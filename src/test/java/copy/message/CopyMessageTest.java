/*
 * Checks that the app's chat message types keep every field through the two forms the chat SDK
 * uses: JSON bytes from encode(), read back by the byte[] constructor, and a Parcel, read back by
 * the class's CREATOR. The sight message fixture sets every field, and assertSight checks them,
 * including the nested UserInfo. The parcel helper fails if the reader leaves bytes unread or
 * reads more than the writer wrote. The JSON form carries the video thumbnail only as base64 data,
 * once, while the Parcel form keeps the thumbnail URI.
 */
package copy.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import copy.module.ZTMessageArrModule.ZTMessageArrBean;

import io.rong.imlib.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own chat message types, as the chat service stores (JSON) and passes (Parcel) them. */
@RunWith(RobolectricTestRunner.class)
public class CopyMessageTest {

    /**
     * One shared sender, so each message's nested user info can be compared field by field.
     */
    private static final UserInfo USER = new UserInfo("u1", "Ann", Uri.parse("http://127.0.0.1/a.png"));

    /**
     * Sets every SightMessage field, including the local file and thumbnail URIs.
     */
    private static SightMessage sight() {
        SightMessage m = new SightMessage();
        m.setSightUrl("http://127.0.0.1/v.mp4");
        m.setDuration(12);
        m.setName("v.mp4");
        m.setSize(34567L);
        m.setLocalPath(Uri.parse("file:///sdcard/v.mp4"));
        m.setmThumUri(Uri.parse("file:///sdcard/v.jpg"));
        m.setUserInfo(USER);
        return m;
    }

    /**
     * withThumb is false after a JSON round trip, which drops the thumbnail URI, and true after a
     * Parcel round trip, which keeps it.
     */
    private static void assertSight(SightMessage m, boolean withThumb) {
        assertEquals("http://127.0.0.1/v.mp4", m.getSightUrl());
        assertEquals(12, m.getDuration());
        assertEquals("v.mp4", m.getName());
        assertEquals(34567L, m.getSize());
        assertEquals("file:///sdcard/v.mp4", m.getLocalPath().toString());
        assertEquals(withThumb ? "file:///sdcard/v.jpg" : null,
                m.getmThumUri() == null ? null : m.getmThumUri().toString());
        assertEquals("u1", m.getUserInfo().getUserId());
        assertEquals("Ann", m.getUserInfo().getName());
        assertEquals("http://127.0.0.1/a.png", m.getUserInfo().getPortraitUri().toString());
    }

    /**
     * getField finds only public fields, so a missing or non-public CREATOR throws; the cast is
     * unchecked because the field is read as Object.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T parcel(T in) throws Exception {
        Parcel p = Parcel.obtain();
        in.writeToParcel(p, 0);
        // Rewinds to the start so that the reader sees what was just written.
        p.setDataPosition(0);
        Parcelable.Creator<T> creator = (Parcelable.Creator<T>) in.getClass().getField("CREATOR").get(null);
        T out = creator.createFromParcel(p);
        // After reading, the position must equal the data size; a reader that skips a field, or
        // reads one too many, leaves them unequal.
        assertEquals("bytes left unread", p.dataSize(), p.dataPosition());
        // Returns the Parcel to the pool; the assert above throws first if it fails.
        p.recycle();
        return out;
    }

    @Test
    public void encodedMessagesDecodeFieldForField() {
        // Builds a message, encodes it to JSON bytes and decodes them with the byte[] constructor,
        // which the chat SDK uses on receipt.
        ZtEnquiryMessage enquiry = new ZtEnquiryMessage(new ZtEnquiryMessage("我接受了报价", "NO1", "s9").encode());
        assertEquals("我接受了报价", enquiry.getContent());
        assertEquals("NO1", enquiry.getOrderID());
        assertEquals("s9", enquiry.getSellorID());

        // The message list is itself a JSON string and must come back verbatim, not parsed or
        // re-escaped.
        ZtMoreMessage more = new ZtMoreMessage(new ZtMoreMessage("Ann", "e1", "[{\"type\":\"1\"}]").encode());
        assertEquals("Ann", more.getStartUserName());
        assertEquals("e1", more.getStartEncodeId());
        assertEquals("[{\"type\":\"1\"}]", more.getMessageList());

        ZtPushMessage push = new ZtPushMessage(new ZtPushMessage("p1", "标题", "内容", "http://127.0.0.1/i.png",
                "2026-12-17", "welnoren://app/market", "http://127.0.0.1/u").encode());
        // toString prints all seven fields, so a single string comparison covers the whole decoded
        // push message.
        assertEquals("ZtPushMessage{content='内容', pushId='p1', title='标题', imageUrl='http://127.0.0.1/i.png',"
                + " pushDate=2026-12-17, detailUri='welnoren://app/market', url='http://127.0.0.1/u'}", push.toString());

        SightMessage sent = sight();
        sent.setBase64("AAEC");
        SightMessage sight = new SightMessage(sent.encode());
        assertSight(sight, false);
        assertEquals("AAEC", sight.getBase64());
        // Encoding the same message a second time yields no base64 data, so the thumbnail travels
        // only in the first encode.
        assertNull("the thumbnail is sent once", new SightMessage(sent.encode()).getBase64());
    }

    @Test
    public void messagesSurviveParcelRoundTrip() throws Exception {
        // The null order id must stay null through the Parcel rather than become an empty string.
        ZtEnquiryMessage enquiry = parcel(new ZtEnquiryMessage("c", null, "s9"));
        assertEquals("c", enquiry.getContent());
        assertNull(enquiry.getOrderID());
        assertEquals("s9", enquiry.getSellorID());

        ZtMoreMessage more = parcel(new ZtMoreMessage("Ann", "e1", "[]"));
        assertEquals("Ann", more.getStartUserName());
        assertEquals("e1", more.getStartEncodeId());
        assertEquals("[]", more.getMessageList());

        // A null image URL checks that null fields survive the Parcel; toString equality then
        // covers every field.
        ZtPushMessage push = new ZtPushMessage("p1", "t", "c", null, "d", "welnoren://app/market", "u");
        assertEquals(push.toString(), parcel(push).toString());

        // The Parcel keeps the thumbnail URI, unlike the JSON form checked above.
        assertSight(parcel(sight()), true);

        ZTMessageArrBean bean = new ZTMessageArrBean();
        bean.setName("Ann");
        bean.setIcon("http://127.0.0.1/a.png");
        bean.setContent("【图片】");
        bean.setSendTime(1700000000000L);
        bean.setType("2");
        bean.setImage("http://127.0.0.1/b.png");
        bean.setSuperLink("welnoren://app/PRODUCT/5");
        ZTMessageArrBean back = parcel(bean);
        // Joins all seven bean fields with "|" so a single assert covers them, including the long
        // send time written as a number.
        assertEquals("Ann|http://127.0.0.1/a.png|【图片】|1700000000000|2|http://127.0.0.1/b.png|welnoren://app/PRODUCT/5",
                back.getName() + "|" + back.getIcon() + "|" + back.getContent() + "|" + back.getSendTime() + "|"
                        + back.getType() + "|" + back.getImage() + "|" + back.getSuperLink());
    }
}
