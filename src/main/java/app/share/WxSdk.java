/*
 * Lazily created holder that builds the WeChat IWXAPI and registers the app id with it; api is
 * static, so getApi and isWeChatInstalled use whatever the first getInstance created.
 */
package app.share;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxSdk {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID"; // 微信开放平台申请的AppID
    public static WxSdk instance = null;

    public Context context;

    public static IWXAPI api;

    private WxSdk(Context context) {
        this.context = context;
        initApi();
    }

    /**
     * Unsynchronized; the first call's context is kept and later arguments are ignored.
     */
    public static WxSdk getInstance(Context context) {
        if (instance == null) {
            instance = new WxSdk(context);
        }
        return instance;
    }

    public IWXAPI getApi() {
        return api;
    }

    public void initApi() {
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(WX_APP_ID);
    }

    public boolean isWeChatInstalled() {
        return api.isWXAppInstalled();
    }



}
