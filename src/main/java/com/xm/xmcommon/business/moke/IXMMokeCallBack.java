package com.xm.xmcommon.business.moke;

/** The app's keep-alive callback, held by XMServiceManager. */
public interface IXMMokeCallBack {
}
