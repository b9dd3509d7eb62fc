/*
 * Keeps at most one OkHttp WebSocket per type string, in a static map of XMSocketInfo entries that
 * share one client. connectSocket stores a CONNECTING entry and starts the socket.
 * EchoWebSocketListener moves the entry to CONNECTED or DISCONNECTED and forwards events to the
 * caller's IXMWebSocketListener. socketFlush sends JSON passed through XMBeinsHelper.eps, and
 * incoming binary frames go through XMBeinsHelper.drs. closeSocket cancels and removes the entry.
 * Public mutators synchronize on the instance, while callbacks run on OkHttp threads without that
 * lock.
 */
package com.xm.xmcommon.business.socket.manager;

import android.text.TextUtils;

import com.xm.xmcommon.business.helper.XMBeinsHelper;
import com.xm.xmcommon.business.socket.bean.XMSocketInfo;
import com.xm.xmcommon.business.socket.interfaces.IXMWebSocketListener;
import com.xm.xmcommon.util.XMThreadManager;

import androidx.annotation.Nullable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

import org.json.JSONObject;

/**
 * 调用方最好用同一个type，不能同时建立多个链接
 */

public class XMWebSocketManager {


    /**
     * Used for both the connect and read timeouts, in milliseconds, so 15 seconds each.
     */
    private static final long DEFAULT_TIME_OUT = 15000L;
    public static final String TYPE_ANTI_ADDICTION = "anti_addiction";


    /**
     * Static, but assigned only by the private constructor, which runs once through getInstance.
     */
    private static OkHttpClient client;
    private final static ConcurrentHashMap<String, XMSocketInfo> socketInfoMap = new ConcurrentHashMap<>();
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile XMWebSocketManager instance;

    public static XMWebSocketManager getInstance() {
        if (instance == null) {
            synchronized (XMWebSocketManager.class) {
                if (instance == null) {
                    instance = new XMWebSocketManager();
                }
            }
        }
        return instance;
    }

    private XMWebSocketManager(){
        // The dispatcher runs OkHttp calls on the executor from XMThreadManager.
        client = new OkHttpClient.Builder()
                .dispatcher(new Dispatcher(XMThreadManager.getExecutorService()))
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Cancels the socket without a close handshake, also while it is still connecting. The entry is
     * removed, so onOpen, onFailure and onClosed callbacks that arrive later find no entry of
     * theirs and do not recreate or change it.
     */
    public synchronized void closeSocket(String type) {
        // Removing the entry makes getSocketState report STATE_IDLE and lets the next
        // connectSocket for this type start fresh.
        if (socketInfoMap.containsKey(type)) {
            XMSocketInfo socketInfo = socketInfoMap.get(type);
            if (socketInfo != null) {
                WebSocket webSocket = socketInfo.getWebSocket();
                if (webSocket != null) {
                    try {
                        // The cancel call is guarded so that a failure still lets the entry be
                        // removed below.
                        webSocket.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            socketInfoMap.remove(type);
        }
    }

    public synchronized void connectSocket(String type, String socketAddress, IXMWebSocketListener listener) {
        // An empty address reports onFailure synchronously and creates no entry.
        if (TextUtils.isEmpty(socketAddress)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        if (socketInfoMap.containsKey(type)) {
            XMSocketInfo socketInfo = socketInfoMap.get(type);
            if (socketInfo != null) {
                int state = socketInfo.getState();
                // While an entry is CONNECTED or CONNECTING, the call returns without notifying
                // this listener, so a second caller's listener gets no events at all. IDLE and
                // DISCONNECTED entries are replaced.
                if (state == XMSocketInfo.STATE_CONNECTED || state == XMSocketInfo.STATE_CONNECTING) {
                    // 如果已经是链接上或者正在链接，就不在处理
                    return;
                }

            }
        }
        XMSocketInfo socketInfo = new XMSocketInfo();
        socketInfo.setSocketAddress(socketAddress);
        socketInfo.setState(XMSocketInfo.STATE_CONNECTING);
        // The new entry is put into the map before the socket starts. Callbacks compare against
        // this exact instance, and the replaced entry's listener no longer matches it.
        socketInfoMap.put(type, socketInfo);
        try {
            Request request = new Request.Builder().url(socketAddress).build();
            // Request.Builder.url throws for an address without an http, https, ws or wss scheme,
            // such as "abc". That throw happens before newWebSocket, so no socket is stored.
            socketInfo.setWebSocket(client.newWebSocket(request, new EchoWebSocketListener(type, socketInfo, listener)));
        } catch (Exception e) {
            // If building the request fails, the entry is marked DISCONNECTED so a later connect
            // can try again.
            e.printStackTrace();
            socketInfo.setState(XMSocketInfo.STATE_DISCONNECTED);
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    /**
     * 为了避免 再 connect未返回的时候调用close，所以提供这个字段
     */
    public int getSocketState(String type) {
        // Returns STATE_IDLE for an unknown type, including one that closeSocket has removed.
        int status = XMSocketInfo.STATE_IDLE;
        if (socketInfoMap.containsKey(type)) {
            XMSocketInfo socketInfo = socketInfoMap.get(type);
            if (socketInfo != null) {
                status = socketInfo.getState();
            }
        }
        return status;
    }

    /**
     * The message is dropped unless the entry is CONNECTED; nothing queues it or reports the drop.
     * Any exception, such as one from a null jsonObject, is printed.
     */
    public synchronized void socketFlush(String type, JSONObject jsonObject) {
        try {
            if (socketInfoMap.containsKey(type)) {
                XMSocketInfo socketInfo = socketInfoMap.get(type);
                if (socketInfo == null) {
                    return;
                }
                int state = socketInfo.getState();
                if (state == XMSocketInfo.STATE_CONNECTED) {
                    WebSocket webSocket = socketInfo.getWebSocket();
                    if (webSocket != null) {
                        // Sent as a UTF-8 binary frame, not a text frame. onMessage handles only
                        // binary frames, using the matching XMBeinsHelper.drs call.
                        String message = XMBeinsHelper.eps(jsonObject.toString());
                        webSocket.send(ByteString.of(message.getBytes(Charset.forName("UTF-8"))));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static listener that reaches the shared map by type; it updates only the entry it was created
     * for, so the listener of a replaced socket leaves the new entry alone.
     */
    public static class EchoWebSocketListener extends WebSocketListener {
        private String type;
        private XMSocketInfo info;
        private IXMWebSocketListener listener;

        public EchoWebSocketListener(String type, XMSocketInfo info, IXMWebSocketListener listener) {
            this.type = type;
            this.info = info;
            this.listener = listener;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            if (socketInfoMap.containsKey(type)) {
                XMSocketInfo socketInfo = socketInfoMap.get(type);
                if (socketInfo == info) {
                    socketInfo.setState(XMSocketInfo.STATE_CONNECTED);
                    // The socket is already stored by connectSocket, so closeSocket during
                    // CONNECTING can cancel it.
                    socketInfo.setWebSocket(webSocket);
                }
            }
            // The caller's listener is notified whether or not this listener's entry is still the
            // one in the map.
            if (listener != null) {
                listener.onOpen();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            // A null frame, or a failure in utf8 or drs, passes the empty string to the listener
            // instead of skipping the call. Text frames reach only the base class method.
            String message = "";
            try {
                if (bytes != null) {
                    String utf8 = bytes.utf8();
                    message = XMBeinsHelper.drs(utf8);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onMessage(message);
            }

        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
            super.onFailure(webSocket, t, response);
            // The socket is cancelled and the entry is only marked DISCONNECTED, not removed, so a
            // later connectSocket can replace it.
            if (webSocket != null) {
                try {
                    webSocket.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (socketInfoMap.containsKey(type)) {
                XMSocketInfo socketInfo = socketInfoMap.get(type);
                if (socketInfo == info) {
                    socketInfo.setState(XMSocketInfo.STATE_DISCONNECTED);
                }
            }
            if (listener != null) {
                listener.onFailure();
            }
        }


        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            // Answers the server's close, so onClosed follows.
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            // This uses the same identity check as onFailure, and the caller's onClosed runs
            // either way.
            if (socketInfoMap.containsKey(type)) {
                XMSocketInfo socketInfo = socketInfoMap.get(type);
                if (socketInfo == info) {
                    socketInfo.setState(XMSocketInfo.STATE_DISCONNECTED);
                }
            }
            if (listener != null) {
                listener.onClosed();
            }
        }

    }
}
