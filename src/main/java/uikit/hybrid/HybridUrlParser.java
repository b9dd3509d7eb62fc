/*
 * Singleton that screens web view URLs. isWhiteListed admits file URLs and hosts that match a
 * configured whitelist. isHybridUrl recognises the pseudo-protocol prefix. parseMethod splits such
 * a URL into a method name and a URL-decoded parameter string. The whitelist is shared state set
 * through setWhiteList, and until it is set every non-file URL is refused.
 */
package uikit.hybrid;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ls.uikit.hybrid.HybridMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Locale;

/**
 * Url字符串解析处理
 */
public class HybridUrlParser {

    /**
     * Created on the first getInstance call, which checks it once without and once inside the
     * lock.
     */
    private static HybridUrlParser instance;

    private final String TAG = "hybrid";
    private final String PROTOCOL_PREFIX = "quaritor://";
    private final String PARAMS_SEPARATOR = "?params=";

    /**
     * The caller's set is stored as passed, so the caller's later changes to it affect the checks.
     */
    private HashSet<String> whiteList;

    public static HybridUrlParser getInstance() {
        if (instance == null) {
            synchronized (HybridUrlParser.class) {
                if (instance == null) {
                    instance = new HybridUrlParser();
                }
            }
        }
        return instance;
    }

    private HybridUrlParser() {
    }

    public void setWhiteList(HashSet<String> whiteList) {
        this.whiteList = whiteList;
    }

    /**
     * 判断url是否在白名单内，file://地址始终允许
     */
    public boolean isWhiteListed(String url) {
        Uri uri = Uri.parse(url);
        // The scheme comparison ignores case, so FILE URLs pass too.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return true;
        }
        if (whiteList == null || whiteList.isEmpty()) {
            Log.e(TAG, "访问白名单尚未配置");
            return false;
        }
        String host = uri.getHost();
        // URLs without a host skip the loop and are refused.
        if (!TextUtils.isEmpty(host)) {
            for (String trustedAddr : whiteList) {
                if (hostMatches(host, trustedAddr)) {
                    return true;
                }
            }
        }
        Log.e(TAG, url + "不在白名单内");
        return false;
    }

    private static boolean hostMatches(String host, String trustedAddr) {
        if (TextUtils.isEmpty(trustedAddr)) {
            return false;
        }
        String trustedHost = Uri.parse(trustedAddr.contains("://") ? trustedAddr : "http://" + trustedAddr).getHost();
        if (TextUtils.isEmpty(trustedHost)) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String t = trustedHost.toLowerCase(Locale.ROOT);
        // Matches the host itself or any subdomain: entry example.com admits example.com and
        // m.example.com but not badexample.com, because the suffix must start with a dot.
        return h.equals(t) || h.endsWith("." + t);
    }

    /**
     * 主要是验证url带有有约定的伪协议前缀才进行后面的处理。
     *
     * @param url web页面的url
     * @return true代表拦截url，否则不拦截。
     */
    public boolean isHybridUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            //不拦截空url
            Log.e(TAG, "拦截的url为空");
            return false;
        }
        // The prefix comparison is case-sensitive.
        if (url.startsWith(PROTOCOL_PREFIX)) {
            return true;
        }
        Log.e(TAG, url + "不是伪协议");
        return false;
    }

    // 解析Url
    public HybridMethod parseMethod(String url) {
        //业务参数的起始下标
        int paramsIndex = url.indexOf(PARAMS_SEPARATOR);
        String name;
        String paramPart;        //业务参数部分，是"?params="之后的字符串
        if (paramsIndex == -1) {
            paramPart = "";
            //没有参数（即不包含"?params="）则字符串的结束即为伪协议方法名的结束
            paramsIndex = url.length();
            Log.e(TAG, url + "没有参数");
        } else {
            //"?params="之后的字符串即为原始参数字符串
            paramPart = url.substring(url.indexOf(PARAMS_SEPARATOR) + PARAMS_SEPARATOR.length());
        }
        // Requires that the URL starts with the prefix, as isHybridUrl checks; e.g. the prefix
        // followed by share?params=a%20b gives name share and parameters "a b".
        name = url.substring(PROTOCOL_PREFIX.length(), paramsIndex);
        HybridMethod method = new HybridMethod();
        method.name = name;
        try {
            // URLDecoder also turns + into a space; a malformed escape such as %zz is caught, and
            // parameters is then left unassigned.
            method.parameters = URLDecoder.decode(paramPart, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return method;
    }

}
