/*
 * Carries an app version record (download address, version string, update text and an int flag)
 * across Android component boundaries as a Parcelable. The protected Parcel constructor and
 * writeToParcel must read and write the same four values in the same order, three strings then one
 * int. The platform calls CREATOR below to rebuild an instance.
 */
package com.fendatix.dk.bean;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class AppVersonBean implements Parcelable {
    private String fileUrl;  //下载地址
    private String version; //版本号
    private String content; //更新内容
    private int upgradeFlag; //是否要强制更新

    /**
     * This is the only constructor, so outside this package and its subclasses, instances come
     * only through CREATOR. The values are read in the exact order writeToParcel writes them.
     */
    protected AppVersonBean(Parcel in) {
        fileUrl = in.readString();
        version = in.readString();
        content = in.readString();
        upgradeFlag = in.readInt();
    }

    /**
     * The write order here is the wire format. A new field must be appended at the same position
     * here and in the constructor, or every later read is shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileUrl);
        dest.writeString(version);
        dest.writeString(content);
        dest.writeInt(upgradeFlag);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    public static final Creator<AppVersonBean> CREATOR = new Creator<AppVersonBean>() {
        @Override
        public AppVersonBean createFromParcel(Parcel in) {
            return new AppVersonBean(in);
        }

        @Override
        public AppVersonBean[] newArray(int size) {
            return new AppVersonBean[size];
        }
    };

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUpgradeFlag() {
        return upgradeFlag;
    }

    public void setUpgradeFlag(int upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }

}
