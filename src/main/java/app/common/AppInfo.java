/*
 * Holds the device, app and user parameters sent with requests as one process-wide instance,
 * reached through getInstance. Most getters fill an empty field on first use from XMParam, MMKV
 * storage, Android settings or the build, and keep that value. A few return their fallback without
 * storing it, and getPixel recomputes each time. Setters override any field, and toMap calls every
 * getter to build a fresh parameter map, which also triggers all the lazy lookups.
 */
package app.common;

import android.os.Build;
import android.text.TextUtils;

import com.xm.xmcommon.XMParam;

import app.AppContext;
import app.util.AppUtils;
import app.util.ContextUtils;
import app.util.Md5Utils;
import app.util.MmkvUtils;

import java.util.HashMap;

public class AppInfo {

    private String muid;
    private String token;
    private String accId;
    private String imei; //设备IMEI
    private String deviceId;
    private String network; //上网方式
    private String os = "Android";
    private String osVersion;
    /**
     * Preset like os, isTourist and projectCode, so the XMParam fallback in getAppTypeId only runs
     * after a setter stores null or an empty string.
     */
    private String appTypeId = "100079";
    private String appQid;
    private String cleanAppQid;
    private String appVer;
    private String device;
    private String brand;
    private String pixel;//手机屏幕分辨率
    private String isTourist = "0";//是否是游客
    private String uuid;
    private String aaid;
    private String obatchid; //APP会话id
    private String appVerInt;
    private String isYueyu;
    private String oaid;
    private String channel;
    /**
     * Has no setter, so toMap always sends this preset value under projectCode.
     */
    private String projectCode = "officeCCS";
    private String province;//省
    private String city;//市
    private String district;//县

    private AppInfo() {
    }

    /**
     * The JVM initialises this holder, and with it the single instance, on first access, and class
     * initialisation makes that thread-safe without locking.
     */
    public static class AppInfoHolder {
        private static AppInfo instance = new AppInfo();

        private AppInfoHolder() {
        }

        public static AppInfo getInstance() {
            return instance;
        }
    }

    public static AppInfo getInstance() {
        return AppInfoHolder.getInstance();
    }

    public String getToken() {
        // Reads the stored key_token with an empty default; while nothing is stored the field
        // stays empty and storage is read again on each call.
        if (TextUtils.isEmpty(token)) {
            token = MmkvUtils.getString("key_token", "");
        }
        return token;
    }

    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            // Unless set, the uuid is the device id, so both map entries carry the same value.
            uuid = getDeviceId();
        }
        return uuid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setCleanAppQid(String cleanAppQid) {
        this.cleanAppQid = cleanAppQid;
    }

    public void setAppQid(String appQid) {
        this.appQid = appQid;
    }

    public void setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setAppVerInt(String appVerInt) {
        this.appVerInt = appVerInt;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsTourist(String isTourist) {
        this.isTourist = isTourist;
    }

    public void setIsYueyu(String isYueyu) {
        this.isYueyu = isYueyu;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setObatchid(String obatchid) {
        this.obatchid = obatchid;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAaid() {
        // Like the XMParam getters below, an empty result is not cached, so the lookup repeats
        // until it returns a value.
        if (TextUtils.isEmpty(aaid)) {
            aaid = XMParam.getAAID();
        }
        return aaid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAccId() {
        return accId;
    }

    /**
     * Values may be null, for example channel, province or accid when never set, since HashMap
     * accepts null values; each call returns a new map.
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("imei", getImei());
        params.put("deviceid", getDeviceId());
        params.put("muid", getMuid());
        params.put("apptypeid", getAppTypeId());
        params.put("appqid", getAppQid());
        params.put("appcqid", getCleanAppQid());
        params.put("appver", getAppVer());
        params.put("appverint", getAppVerInt());
        params.put("os", getOs());
        params.put("osversion", getOsVersion());
        params.put("device", getDevice());
        params.put("devicebrand", getBrand());
        params.put("pixel", getPixel());
        params.put("network", getNetwork());
        params.put("istourist", isTourist());
        params.put("obatchid", getObatchid());
        params.put("isyueyu", isYueyu());
        params.put("aaid", getAaid());
        params.put("channel", getChannel());
        params.put("oaid", getOaid());
        params.put("projectCode", getProjectCode());
        params.put("uuid", getUuid());
        params.put("token", getToken());
        params.put("province", getProvince());
        params.put("city", getCity());
        // The district value is sent under the key country.
        params.put("country", getDistrict());
        params.put("accid", getAccId());
        return params;
    }

    public String getCleanAppQid() {
        if (TextUtils.isEmpty(cleanAppQid)) {
            cleanAppQid = XMParam.getCleanAppQid();
        }
        return cleanAppQid;
    }

    public String getAppQid() {
        if (TextUtils.isEmpty(appQid)) {
            appQid = XMParam.getAppQid();
        }
        return appQid;
    }

    public String getAppTypeId() {
        if (TextUtils.isEmpty(appTypeId)) {
            appTypeId = XMParam.getAppTypeId();
        }
        return appTypeId;
    }

    public String getAppVer() {
        if (TextUtils.isEmpty(appVer)) {
            // The fallback is returned without being stored, so it is looked up again on every
            // call; getAppVerInt, getDevice, getBrand and getOsVersion behave the same way.
            return AppUtils.getVersionName(AppContext.getContext());
        }
        return appVer;
    }

    public String getAppVerInt() {
        if (TextUtils.isEmpty(appVerInt)) {
            // Dots become zeros, so version name 1.2.3 gives 10203 and 2.10.1 gives 201001.
            return AppUtils.getVersionName(AppContext.getContext()).replace(".", "0");
        }
        return appVerInt;
    }

    public String getChannel() {
        return channel;
    }

    public String getCity() {
        if (TextUtils.isEmpty(city)) {
            city = XMParam.getCity();
        }
        return city;
    }

    public String getDistrict() {
        if (TextUtils.isEmpty(district)) {
            district = XMParam.getDistrict();
        }
        return district;
    }

    public String getDevice() {
        if (TextUtils.isEmpty(device)) {
            return Build.MODEL;
        }
        return device;
    }

    public String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            return Build.BRAND;
        }
        return brand;
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            // Falls back from the Android ID to a generated SDK id when the former is empty;
            // whichever is found is kept for the instance's life.
            deviceId = AppUtils.getAndroidId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = AppUtils.generateSdkId();
            }
        }
        return deviceId;
    }

    public String getImei() {
        if (TextUtils.isEmpty(imei)) {
            imei = XMParam.getIme();
        }
        return imei;
    }

    public String isTourist() {
        if (TextUtils.isEmpty(isTourist)) {
            isTourist = XMParam.getIstourist();
        }
        // Any token in MMKV forces the flag to 1. The check reads storage rather than the cached
        // token field, so setToken alone does not change it, and nothing here sets the flag back
        // once it is 1.
        if (!TextUtils.isEmpty(MmkvUtils.getString("key_token", ""))) {
            isTourist = "1";
        }
        return isTourist;
    }

    public String isYueyu() {
        if (TextUtils.isEmpty(isYueyu)) {
            isYueyu = XMParam.getIsyueyu();
        }
        return isYueyu;
    }

    public String getMuid() {
        if (TextUtils.isEmpty(muid)) {
            muid = XMParam.getMuid();
        }
        return muid;
    }

    public String getNetwork() {
        if (TextUtils.isEmpty(network)) {
            network = ContextUtils.getNetworkType(AppContext.getContext());
        }
        return network;
    }

    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            oaid = XMParam.getOAID();
        }
        return oaid;
    }

    public String getObatchid() {
        if (TextUtils.isEmpty(obatchid)) {
            // Built once from the current time in milliseconds, the IMEI and the device id, so one
            // value is kept for the instance's life; the long is concatenated as text, and a null
            // IMEI adds the text null.
            obatchid = Md5Utils.md5Short(System.currentTimeMillis() + getImei() + getDeviceId());
        }
        return obatchid;
    }

    public String getOs() {
        if (TextUtils.isEmpty(os)) {
            os = XMParam.getOs();
        }
        return os;
    }

    public String getOsVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            return Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    public String getPixel() {
        // Recomputed on each call as width*height in pixels, for example 1080*2340; the field only
        // holds the latest result.
        pixel = AppContext.getContext().getResources().getDisplayMetrics().widthPixels + "*" +
                AppContext.getContext().getResources().getDisplayMetrics().heightPixels + "";
        return pixel;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getProvince() {
        return province;
    }
}
