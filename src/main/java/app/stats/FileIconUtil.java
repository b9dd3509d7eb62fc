/*
 * Maps a file extension, in any letter case, to one of five list icon drawables.
 */
package app.stats;

import app.R;

/**
 * The list icon of a document by its extension.
 */
public class FileIconUtil {

    public static int getIconRes(String extension) {
        // A null extension becomes "" and gets the default icon. Lower-casing lets "DOCX" match
        // "docx".
        String ext = extension == null ? "" : extension.toLowerCase();
        switch (ext) {
            case "doc":
            case "docx":
                return R.drawable.ic_file_word;
            case "xls":
            case "xlsx":
                return R.drawable.ic_file_excel;
            case "ppt":
            case "pptx":
                return R.drawable.ic_file_ppt;
            case "pdf":
                return R.drawable.ic_file_pdf;
            default:
                return R.drawable.ic_file_other;
        }
    }
}
