/*
 * Holds string keys for analytics events and sends them to the Umeng MobclickAgent SDK through
 * logEvent. Callers pass one key as the event name and a tag such as "click" or "show"; logEvent
 * wraps the tag in a one-entry attribute map and reports it against the application context, so no
 * Activity is needed.
 */
package app.stats;

import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import app.AppContext;

/**
 * Analytics event keys and the helper that reports them.
 */
public class AnalyticsEvents {

    /**
     * These three are tag values for logEvent's second argument, not event names; the dialogs that
     * call logEvent pass the equal literal "click" instead of CLICK.
     */
    public static final String SHOW = "show";//show
    public static final String CLICK = "click";//click
    public static final String CLOSE = "close";//close
    //首页
    public static final String HOMEPAGE = "homepage";//首页
    public static final String HOMEPAGE_SEARCH = "homepage_search";//首页-搜索
    public static final String HOMEPAGE_SCREEN = "homepage_screen";//首页-筛选
    public static final String HOMEPAGE_UPDATE = "homepage_update";//首页-更新
    public static final String HOMEPAGE_MORE = "homepage_more";//首页-更多
    /**
     * The HOMEPAGE_MORE keys are sent by the file action dialogs: the menu's share, rename and
     * delete taps and the WeChat and QQ share taps.
     */
    public static final String HOMEPAGE_MORE_SHARE = "homepage_more_share";//首页-文件...-分享
    public static final String HOMEPAGE_MORE_SHARE_VX = "homepage_more_share_vx";//首页-文件...-分享-微信
    public static final String HOMEPAGE_MORE_SHARE_QQ = "homepage_more_share_qq";//首页-文件...-分享-qq
    public static final String HOMEPAGE_MORE_RENAME = "homepage_more_rename";//首页-文件...-重命名
    public static final String HOMEPAGE_MORE_DELETE = "homepage_more_delete";//首页-文件...-删除
    //新建页
    public static final String NEWPAGE_1 = "newpage_1";
    public static final String NEWPAGE_2 = "newpage_2";
    public static final String NEWPAGE_WORD = "newpage_word";//新建页-新建Word
    public static final String NEWPAGE_EXCEL = "newpage_excel";//新建页-新建Excel
    public static final String NEWPAGE_IMPORT = "newpage_Import";//新建页-导入
    public static final String NEWPAGE_IMPORT_FILES = "newpage_Import_files";//新建页-导入-导入文档
    /**
     * Sent by ShareSheetDialog when its cancel button is tapped.
     */
    public static final String NEWPAGE_CANCEL = "newpage_cancel";//新建页-取消
    //云盘页
    public static final String CLOUDPAGE = "cloudpage";//云盘页
    public static final String CLOUDPAGE_SEARCH = "cloudpage_search";//云盘页-搜索
    public static final String CLOUDPAGE_LOGIN = "cloudpage_login";//云盘页-登录
    public static final String CLOUDPAGE_UPDATE = "cloudpage_update";//云盘页-更新
    //用户中心
    public static final String USERCENTER = "usercenter";//用户中心
    public static final String USERCENTER_LOGIN = "usercenter_login";//用户中心-登录
    public static final String USERCENTER_LOGOUT = "usercenter_logout";//用户中心-退出
    public static final String USERCENTER_RECYCLE = "usercenter_recycle";//用户中心-回收站
    public static final String USERCENTER_RECYCLE_RECOVERY = "usercenter_recycle_recovery";//用户中心-回收站-恢复
    public static final String USERCENTER_RECYCLE_DELETE = "usercenter_recycle_delete";//用户中心-回收站-删除
    public static final String USERCENTER_SUGGESTION = "usercenter_suggestion";//用户中心-建议
    //登录
    public static final String LOGIN = "login";//登录
    public static final String LOGIN_NUMBER = "login_number";//登录-号码
    public static final String LOGIN_VX = "login_vx";//登录-微信
    public static final String LOGIN_QQ = "login_qq";//登录-QQ
    //保存
    public static final String SAVE = "save";//保存
    public static final String SAVE_RENAME = "save_rename";//保存-重命名
    public static final String SAVE_CLOUD = "save_cloud";//保存-云保存
    public static final String SAVE_LOCAL = "save_local";//保存-本地保存
    public static final String SAVE_SAVE = "save_save";//保存-保存

    public static void logEvent(String event, String tag) {
        Map<String, Object> params = new HashMap<>();
        // Every event carries a single attribute, "acttype", holding the tag; a fresh map is built
        // on each call.
        params.put("acttype", tag);
        MobclickAgent.onEventObject(AppContext.getContext(), event, params);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EventTag {

    }
}
