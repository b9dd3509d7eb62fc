/*
 * Copies layout and view ids from R into two nested holders, keeping layouts apart from views. R
 * carries no import here, so it resolves to the R class of package app.config3.
 */
package app.config3;

/**
 * The setting module's resource ids, as its bindings name them.
 */
public final class Resources {

    /**
     * The two layouts; feedback points at setting_activity_feedback, a name that differs from the
     * field.
     */
    public static final class LayoutIds {
        public static final int fragmentSetting = R.layout.fragment_setting;
        public static final int feedback = R.layout.setting_activity_feedback;
    }

    /**
     * View ids whose field names match their R.id names one to one, so each can be found by its
     * layout id.
     */
    public static final class Ids {
        public static final int submitButton = R.id.submitButton;
        public static final int contentCard = R.id.contentCard;
        public static final int titleView = R.id.titleView;
        public static final int contactCard = R.id.contactCard;
        public static final int contactLabel = R.id.contactLabel;
        public static final int userRow = R.id.userRow;
        public static final int recycleBinIcon = R.id.recycleBinIcon;
        public static final int recycleBinRow = R.id.recycleBinRow;
        public static final int clearCacheIcon = R.id.clearCacheIcon;
        public static final int feedbackRow = R.id.feedbackRow;
        public static final int feedbackIcon = R.id.feedbackIcon;
        public static final int versionIcon = R.id.versionIcon;
        public static final int versionText = R.id.versionText;
        public static final int clearCacheRow = R.id.clearCacheRow;
        public static final int privacyIcon = R.id.privacyIcon;
        public static final int privacyRow = R.id.privacyRow;
    }
}
