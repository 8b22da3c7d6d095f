/*
 * Subclasses pass their own class to creator, which returns a Creator that parses the single
 * string written by writeToParcel back into that class.
 */
package zt.shop.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * A bean handed between screens in an Intent: it travels as its JSON text.
 */
public abstract class ParcelableBean implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly one string is written, matching the single readString in createFromParcel, so
        // both must change together.
        dest.writeString(JSON.toJSONString(this));
    }

    public static <T> Creator<T> creator(final Class<T> cls) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), cls);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                // new T[size] is not allowed for a generic T, so reflection builds a real array of
                // cls, which callers can use as that array type.
                return (T[]) java.lang.reflect.Array.newInstance(cls, size);
            }
        };
    }
}
