/*
 * Copies R fields of com.ls.office into static final ints, grouped into nested classes by resource
 * kind: layouts, view ids, strings, colors, drawables, styles, arrays and styleables. Code that
 * reads a name here instead of R gets a different resource when only that one line is changed.
 * Strings are spread over four holders (StringResources, ResString, Strings and string), so the
 * same R field can be reached through more than one class. The class holds no state beyond these
 * constants and is never instantiated.
 */
package app.common2;

import com.ls.office.R;

/**
 * The app's resource ids under the names the common code uses; each points at the R field of the
 * resource (several names may share one resource).
 */
public final class AppResources {

    /**
     * Names that share a layout hold the same int, so COMMON_ACTIVITY_WEB_VIEW, hybridLayout and
     * activity_common_web_view compare equal and inflate the same file.
     */
    public static final class LayoutResources {
        public static final int COMMON_ACTIVITY_WEB_VIEW = R.layout.common_activity_web_view;
        public static final int hybridLayout = R.layout.common_activity_web_view;
        public static final int activity_common_web_view = R.layout.common_activity_web_view;
        public static final int COMMON_HOME_SEARCH_LAYOUT = R.layout.common_home_search_layout;
        public static final int listLayout = R.layout.common_home_search_layout;
        public static final int fragment_search = R.layout.common_home_search_layout;
        public static final int HOME_ACTIVITY_PDF_VIEW = R.layout.home_activity_pdf_view;
        public static final int pdfLayout = R.layout.home_activity_pdf_view;
        public static final int activity_pdf_view = R.layout.home_activity_pdf_view;
        /**
         * The remaining layout names each point at their own resource; loadingDialog here is a
         * layout, not the style of the same name in StyleResources.
         */
        public static final int placeView = R.layout.common_place_view;
        public static final int refreshHeader = R.layout.common_refresh_header;
        public static final int layout_left_image_right_text = R.layout.layout_left_image_right_text;
        public static final int layout_search_empty = R.layout.layout_search_empty;
        public static final int item_menu = R.layout.item_menu;
        public static final int confirmDialog = R.layout.dialog_confirm;
        public static final int dialogDeleteConfirm = R.layout.dialog_delete_confirm;
        public static final int dialogMoreActions = R.layout.dialog_more_actions;
        public static final int dialogRename = R.layout.dialog_rename;
        public static final int dialogShareOptions = R.layout.dialog_share_options;
        public static final int dialogShareSheet = R.layout.dialog_share_sheet;
        public static final int loadingDialog = R.layout.dialog_loading;
        public static final int updateDialog = R.layout.dialog_update;
    }

    /**
     * View ids for findViewById; most names mirror the id, but some map to ids whose names differ.
     */
    public static final class IdResources {
        public static final int backButton = R.id.back_button;
        public static final int container = R.id.container;
        public static final int content = R.id.content;
        public static final int icon = R.id.icon;
        public static final int searchInput = R.id.search_input;
        public static final int title = R.id.title;
        public static final int toolbar = R.id.toolbar;
        public static final int refreshLayout = R.id.refresh_layout;
        public static final int pdfView = R.id.pdf_view;
        public static final int placeContainer = R.id.place_container;
        public static final int placeRecyclerView = R.id.place_recycler_view;
        public static final int refreshLoadingIcon = R.id.refresh_loading_icon;
        public static final int refreshTitle = R.id.refresh_title;
        /**
         * left_image and right_text point at ids named differently (iv_default_icon_iRT and
         * tv_default_text_iRT), so searching the layout for the short names finds nothing.
         */
        public static final int left_image = R.id.iv_default_icon_iRT;
        public static final int right_text = R.id.tv_default_text_iRT;
        public static final int iv_icon = R.id.iv_icon;
        public static final int tv_title = R.id.tv_title;
        public static final int cancel = R.id.cancel;
        public static final int cancelButton = R.id.cancel_button;
        public static final int clearButton = R.id.clear_button;
        public static final int confirm = R.id.confirm;
        public static final int confirmButton = R.id.confirm_button;
        public static final int delete = R.id.delete;
        public static final int dialogTitle = R.id.dialog_title;
        public static final int divider = R.id.divider;
        public static final int downloadButton = R.id.download_button;
        public static final int inputLayout = R.id.input_layout;
        public static final int loadingImage = R.id.loading_image;
        public static final int nameInput = R.id.name_input;
        public static final int optionList = R.id.option_list;
        public static final int progressBar = R.id.progress_bar;
        public static final int progressText = R.id.progress_text;
        public static final int rename = R.id.rename;
        public static final int share = R.id.share;
        public static final int shareQq = R.id.share_qq;
        public static final int shareWechat = R.id.share_wechat;
        public static final int tipText = R.id.tip_text;
        public static final int updateDescription = R.id.update_description;
        public static final int updateIcon = R.id.update_icon;
        public static final int updateTitle = R.id.update_title;
    }

    /**
     * The three option titles pair with the option icons in DrawableResources: left is new_word,
     * middle is new_excel and right is import_file.
     */
    public static final class StringResources {
        public static final int app_name = R.string.app_name;
        public static final int deleteConfirmMessage = R.string.delete_confirm_message;
        public static final int downloadProgress = R.string.download_progress;
        public static final int fileNameEmpty = R.string.file_name_empty;
        public static final int fileNameExists = R.string.file_name_exists;
        public static final int fileNameTooLong = R.string.file_name_too_long;
        public static final int leftOptionTitle = R.string.new_word;
        public static final int middleOptionTitle = R.string.new_excel;
        public static final int rightOptionTitle = R.string.import_file;
        public static final int networkUnavailable = R.string.network_unavailable;
        public static final int updateVersionTitle = R.string.update_version_title;
    }

    /**
     * A second string holder; its names keep the underscored form of the resources they point at.
     */
    public static final class ResString {
        public static final int share_chooser_title = R.string.share_chooser_title;
        public static final int share_file_too_large = R.string.share_file_too_large;
        public static final int share_subject = R.string.share_subject;
    }

    /**
     * network_unavailable here and StringResources.networkUnavailable are the same R.string field
     * under two names.
     */
    public static final class Strings {
        public static final int network_unavailable = R.string.network_unavailable;
        public static final int request_failed = R.string.request_failed;
        public static final int save_failed = R.string.save_failed;
        public static final int file_exists = R.string.file_exists;
        public static final int operation_failed = R.string.operation_failed;
    }

    /**
     * delete_confirm points at recycle_delete_confirm, a different string from
     * StringResources.deleteConfirmMessage.
     */
    public static final class string {
        public static final int delete_confirm = R.string.recycle_delete_confirm;
    }

    /**
     * One color for input backgrounds, kept apart from ResColor below.
     */
    public static final class ColorResources {
        public static final int inputBackground = R.color.input_background;
    }

    /**
     * search_bar_bg points at search_content_background, so the name and the resource differ.
     */
    public static final class ResColor {
        public static final int search_bar_bg = R.color.search_content_background;
    }

    /**
     * The left, middle and right option icons map to ic_new_word, ic_new_excel and ic_import_file,
     * matching the titles in StringResources.
     */
    public static final class DrawableResources {
        public static final int default_gif = R.drawable.default_gif;
        public static final int default_image = R.drawable.default_image;
        public static final int image_placeholder = R.drawable.image_placeholder;
        public static final int ic_notification = R.drawable.ic_notification;
        public static final int leftOptionIcon = R.drawable.ic_new_word;
        public static final int middleOptionIcon = R.drawable.ic_new_excel;
        public static final int rightOptionIcon = R.drawable.ic_import_file;
    }

    /**
     * loadingDialog here is a style id, meant for a theme argument, not the layout of the same
     * name.
     */
    public static final class StyleResources {
        public static final int loadingDialog = R.style.LoadingDialog;
    }

    /**
     * An array resource; callers must read it with the array getter that matches its declared item
     * type.
     */
    public static final class ArrayResources {
        public static final int refreshStateTexts = R.array.refresh_state_texts;
    }

    public static final class StyleableResources {
        /**
         * The int[] fields are attribute sets to pass to obtainStyledAttributes; the int fields
         * after each are indexes into the returned TypedArray, not attribute ids.
         */
        public static final int[] GifView = R.styleable.GifView;
        /**
         * GifView_src is a position within GifView, read as typedArray.getXxx(GifView_src,
         * default).
         */
        public static final int GifView_src = R.styleable.GifView_src;
        /**
         * The eight LeftImageRightTextView_* indexes below all refer to positions in this array.
         */
        public static final int[] LeftImageRightTextView = R.styleable.LeftImageRightTextView;
        public static final int LeftImageRightTextView_image = R.styleable.LeftImageRightTextView_image;
        public static final int LeftImageRightTextView_imageWidth = R.styleable.LeftImageRightTextView_imageWidth;
        public static final int LeftImageRightTextView_imageHeight = R.styleable.LeftImageRightTextView_imageHeight;
        public static final int LeftImageRightTextView_text = R.styleable.LeftImageRightTextView_text;
        public static final int LeftImageRightTextView_textSize = R.styleable.LeftImageRightTextView_textSize;
        public static final int LeftImageRightTextView_textColor = R.styleable.LeftImageRightTextView_textColor;
        public static final int LeftImageRightTextView_textBold = R.styleable.LeftImageRightTextView_textBold;
        public static final int LeftImageRightTextView_textMarginLeft = R.styleable.LeftImageRightTextView_textMarginLeft;
        public static final int LeftImageRightTextView_maxLines = R.styleable.LeftImageRightTextView_maxLines;
    }

    /**
     * A private constructor leaves the nested classes as the only way to use this type.
     */
    private AppResources() {
    }
}
