/*
 * Maps a call name to a HybridHandler bound to the given Context and web view; subclasses define
 * the mapping.
 */
package uikit.hybrid;

import android.content.Context;

import com.ls.uikit.hybrid.HybridWebView;

/**
 * 传入Context、HybridWebView和请求方法名name，创建对应的请求处理器
 */
public abstract class HybridHandlerFactory {

    abstract public HybridHandler createHandler(Context context, HybridWebView webView, String name);

}
