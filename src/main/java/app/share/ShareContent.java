/*
 * Mutable holder describing one item to share, read by WeChatShareHandler. type picks the branch:
 * TYPE_TEXT sends summary, while TYPE_IMAGE and TYPE_FILE send file with description, and
 * showChooser decides whether image and file intents are wrapped in a chooser.
 */
package app.share;

import android.graphics.Bitmap;

import java.io.File;

public class ShareContent {

    /**
     * WeChatShareHandler acts on TYPE_TEXT, TYPE_IMAGE and TYPE_FILE only, so TYPE_OTHER or an
     * unset type of 0 sends nothing.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_FILE = 4;


    private int type;

    private String title;
    private String subtitle;
    // 缩略图数据
    private byte[] thumbnail;
    // 连接
    private String link;
    /**
     * text is not read by WeChatShareHandler; its text branch sends summary instead.
     */
    private String text;
    // 分享图片数据
    private Bitmap bitmap;
    private File file;
    private String description;

    private String summary;

    /**
     * Read only by the image and file paths; text is always sent without a chooser.
     */
    private boolean showChooser;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getDescription() {
        return description;
    }

    public File getFile() {
        return file;
    }

    public String getSummary() {
        return summary;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    /**
     * The url accessors read and write the link field.
     */
    public String getUrl() {
        return link;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public boolean isShowChooser() {
        return showChooser;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setShowChooser(boolean showChooser) {
        this.showChooser = showChooser;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUrl(String link) {
        this.link = link;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }
}
