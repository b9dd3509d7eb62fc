/*
 * Groups the home module's layout, view and string resource ids into nested classes, so adapters
 * refer to them through names of their own. The fields only copy the ids from app.R, and the
 * layouts they name are the transfer item, simple file item and file item rows.
 */
package app.module.home;

import app.R;

/**
 * The home module's resource ids under the names its adapters use.
 */
public class HomeResources {

    public static class LayoutResources {
        public static final int transferItem = R.layout.home_item_transfer;
        public static final int simpleFileItem = R.layout.home_item_simple_file;
        public static final int fileItem = R.layout.home_item_file;
    }

    /**
     * A field's name does not always match its id: moreIcon is share_icon, uploadIcon is open_icon
     * and downloadIcon is more_icon. Check the id on the right before changing a layout.
     */
    public static class IdResources {
        public static final int fileIcon = R.id.file_icon;
        public static final int fileName = R.id.file_name;
        public static final int fileTime = R.id.file_time;
        public static final int checkIcon = R.id.check_icon;
        public static final int transferStatus = R.id.transfer_status;
        public static final int transferLoadingIcon = R.id.transfer_loading_icon;
        public static final int itemRoot = R.id.item_root;
        public static final int moreIcon = R.id.share_icon;
        public static final int uploadIcon = R.id.open_icon;
        public static final int loadingIcon = R.id.loading_icon;
        public static final int downloadIcon = R.id.more_icon;
    }

    /**
     * The three strings are transfer_status_one, _two and _other, matching FileItem types 1
     * (Word), 2 (Excel) and other.
     */
    public static class StringResources {
        public static final int typeWord = R.string.transfer_status_one;
        public static final int typeExcel = R.string.transfer_status_two;
        public static final int typeOther = R.string.transfer_status_other;
    }
}
