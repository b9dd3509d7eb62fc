/*
 * Lazily created singleton that sends a WeChat login request and relays the outcome to a
 * ShareAuthCallback. requestAuth stores the state and callback, then sends a SendAuth request with
 * the snsapi_userinfo scope; onAuthResponse and onAuthCodeReceived later report to the callback
 * stored by the most recent request.
 */
package app.share;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WxAuth {
    private static WxAuth instance;
    private IWXAPI api;
    private ShareAuthCallback callback;

    private Context context;

    private String state;

    private WxAuth() {
        api = WxSdk.getInstance(context).getApi();
    }
    /**
     * Creation is guarded by a lock on the class after an unlocked null check.
     */
    public static WxAuth getInstance() {
        if (instance == null) {
            synchronized (WxAuth.class) {
                if (instance == null) {
                    instance = new WxAuth();
                }
            }
        }
        return instance;
    }

    public void requestAuth(String state, ShareAuthCallback callback) {
        this.state = state;
        this.callback = callback;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        api.sendReq(req);
    }

    /**
     * Maps errCode 1 to onAuthError(-3, "") and 2 to onAuthError(-2, ""); any other code does
     * nothing here.
     */
    public void onAuthResponse(int errCode) {
        switch (errCode) {
            case 1:
                if (callback != null) {
                    callback.onAuthError(-3, "");
                }
                break;
            case 2:
                if (callback != null) {
                    callback.onAuthError(-2, "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the state from the last requestAuth call; requestAuth must have run first, or
     * callback is null and this throws NullPointerException.
     */
    public void onAuthCodeReceived(String code) {
        callback.onSuccess(code, state);
    }

}
