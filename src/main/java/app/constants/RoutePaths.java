/*
 * Route path strings for the router; OfficeLauncher passes ROUTE_OFFICE to PathRouter.build to get
 * the Intent for the editor screen, and the others name other screens.
 */
package app.constants;

public class RoutePaths {
    public static final String ROUTE_SETTING = "set/SettingFragment";
    public static final String ROUTE_RECYCLE_BIN = "recyclerBin/Activity";
    public static final String ROUTE_LOGIN = "login/activity";
    public static final String ROUTE_CLOUD_DOC = "doc/CloudFragment";
    public static final String ROUTE_SAVE_DOC = "doc/SaveActivity";
    public static final String ROUTE_OFFICE = "office/OfficeActivity";
    public static final String ROUTE_IMPORT_OFFICE = "office/ImportFileActivity";
}
