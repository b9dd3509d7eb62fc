package com.xm.xmcommon.interfaces;

/** Registered with XMServiceManager for the result it names. */
public interface IAttributionInfoCallback {
}
