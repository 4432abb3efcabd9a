/*
 * Gson model of one log record; each field is serialized under the JSON key named in its
 * annotation.
 */
package app.log.upload.model;

import com.google.gson.annotations.SerializedName;

public class LogEvent {
    @SerializedName("sequence_number")
    public long mSequenceNumber;
    @SerializedName("type")
    public String mType;
    @SerializedName("action")
    public String mAction;
    @SerializedName("obj")
    public String mObj;
    @SerializedName("extra")
    public String mExtra;

    @SerializedName("device_id")
    public String mDeviceId;
    @SerializedName("user_id")
    public String mUserId;

    @SerializedName("language")
    public String mLanguage;
    @SerializedName("current_page")
    public String mCurrentPage;
    @SerializedName("refer_page")
    public String mReferPage;
    @SerializedName("network")
    public String mNetwork;

    @SerializedName("version_code")
    public int mVersionCode;
    @SerializedName("version_name")
    public String mVersionName;
    @SerializedName("package_name")
    public String mPackageName;
    @SerializedName("channel")
    public String mChannel;
    /**
     * The numeric SDK level taken from Build.VERSION.SDK_INT.
     */
    @SerializedName("os_version")
    public int mOsVersion;

    /**
     * Holds the caller's extra argument to uploadEvent; the extra key above holds the provider's
     * value instead.
     */
    @SerializedName("params")
    public String mParams;

    @SerializedName("device_model")
    public String mDeviceModel;

    @SerializedName("longitude")
    public double mLongitude;
    @SerializedName("latitude")
    public double mLatitude;

    @SerializedName("ab")
    public String mAb;
    @SerializedName("timestamp")
    public long mTimestamp;
}
