package com.xm.xmcommon.interfaces;

import java.util.Map;

/** User values the app hands to the SDK's common parameters. */
public interface IXMCustomParams {
    String getLoginToken();
    String getAccid();
    String getMobile();
    String getMuid();
    boolean isVisitor();
    String getSex();
    String getBirthday();
    String getRegisterTime();
    String getUserType();
    /**
     * May be null, as XMParamFade's placeholder returns, so callers must check before use.
     */
    Map<String, String> getExtraUserInfoMap();
}
