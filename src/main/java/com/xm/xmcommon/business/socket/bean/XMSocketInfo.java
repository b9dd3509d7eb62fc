/*
 * Holds one connection's OkHttp WebSocket, its address and its state, which is one of the four
 * constants. XMWebSocketManager and its listener callbacks read and write these values. A new
 * instance starts as STATE_IDLE.
 */
package com.xm.xmcommon.business.socket.bean;

import okhttp3.WebSocket;

public class XMSocketInfo {

    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_DISCONNECTED = 3;

    private WebSocket webSocket;
    private String socketAddress;
    private int state = STATE_IDLE;


    public String getSocketAddress() {
        return socketAddress;
    }

    public int getState() {
        return state;
    }

    public WebSocket getWebSocket() {
        return webSocket;
    }

    public void setSocketAddress(String socketAddress) {
        this.socketAddress = socketAddress;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setWebSocket(WebSocket webSocket) {
        this.webSocket = webSocket;
    }
}
