package app.share;

import com.umeng.socialize.UMAuthListener;

/**
 * The OAuth outcome listener OauthHelper hands to UMShareAPI.
 */
public interface OauthListener extends UMAuthListener {
}
