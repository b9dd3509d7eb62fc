package com.xm.xmcommon.business.socket.interfaces;

/** Events of one socket connection made by XMWebSocketManager. */
public interface IXMWebSocketListener {
    void onOpen();

    void onMessage(String message);

    void onFailure();

    void onClosed();
}
