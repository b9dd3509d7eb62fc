/*
 * Abstract base so callers of FileShareHelper.shareFile supply the Umeng UMShareListener
 * callbacks.
 */
package app.share;

import com.umeng.socialize.UMShareListener;

public abstract class ShareListener implements UMShareListener {
}
