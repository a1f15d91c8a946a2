package com.caldanor.huhehaote.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本更新信息：/app/version 的返回
 */
public class AppUpdate implements Parcelable {
    private String buildNo;
    private String url;
    private String version;
    private String note;
    private String apkName;

    public AppUpdate() {
    }

    protected AppUpdate(Parcel in) {
        buildNo = in.readString();
        url = in.readString();
        version = in.readString();
        note = in.readString();
        apkName = in.readString();
    }

    public static final Creator<AppUpdate> CREATOR = new Creator<AppUpdate>() {
        @Override
        public AppUpdate createFromParcel(Parcel in) {
            return new AppUpdate(in);
        }

        @Override
        public AppUpdate[] newArray(int size) {
            return new AppUpdate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buildNo);
        dest.writeString(url);
        dest.writeString(version);
        dest.writeString(note);
        dest.writeString(apkName);
    }

    public String getBuildNo() {
        return buildNo;
    }

    public void setBuildNo(String buildNo) {
        this.buildNo = buildNo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }
}
