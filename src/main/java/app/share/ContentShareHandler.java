/*
 * Contract for sending a ShareContent either to a chat session or to the WeChat timeline;
 * WeChatShareHandler implements it.
 */
package app.share;

import android.content.Context;

public interface ContentShareHandler {

    /** 分享内容至微信朋友圈 */
    void shareToTimeline(Context context, ShareContent content);

    /** 分享内容 */
    void shareToSession(Context context, ShareContent content);

}
