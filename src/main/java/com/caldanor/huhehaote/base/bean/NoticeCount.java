/*
 * Holds a list of unread-message counts that can be passed through an Android Parcel.
 * writeToParcel writes only result, and the Parcel constructor reads it back from the same
 * position, so the two must change together.
 */
package com.caldanor.huhehaote.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoticeCount extends BaseBean implements Parcelable {


    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class ResultBean implements Serializable {

        /**
         * Kept as a String, so callers must parse it before doing arithmetic on it.
         */
        private String messageNum;

        public String getMessageNum() {
            return messageNum;
        }

        public void setMessageNum(String messageNum) {
            this.messageNum = messageNum;
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each ResultBean is Serializable, so writeList stores every element through Java
        // serialization.
        dest.writeList(this.result);
    }

    public NoticeCount() {
    }

    protected NoticeCount(Parcel in) {
        // The list is created before readList fills it, so an unparcelled NoticeCount never has a
        // null result.
        this.result = new ArrayList<ResultBean>();
        in.readList(this.result, ResultBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<NoticeCount> CREATOR = new Parcelable.Creator<NoticeCount>() {
        @Override
        public NoticeCount createFromParcel(Parcel source) {
            return new NoticeCount(source);
        }

        @Override
        public NoticeCount[] newArray(int size) {
            return new NoticeCount[size];
        }
    };
}
