/*
 * Receives WeChat's callback intent and passes it to the SDK's handleIntent, which calls back
 * onReq or onResp here; the activity then finishes at once, so no screen is left. Only a
 * successful auth answer forwards its code to WxAuth, and every other answer reports a status
 * instead.
 */
package com.ls.office.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.share.WxAuth;
import app.share.WxSdk;

/**
 * WeChat answers the auth request here; the answer goes on to WxAuth.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxSdk.getInstance(this).getApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A successful answer of any other kind also falls to the failure branch.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WxAuth.getInstance().onAuthCodeReceived(((SendAuth.Resp) resp).code);
        } else {
            // WxAuth reports 1 as a failure (-3) and 2 as a cancel (-2).
            WxAuth.getInstance().onAuthResponse(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 2 : 1);
        }
    }
}
