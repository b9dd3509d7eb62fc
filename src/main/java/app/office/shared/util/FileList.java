package app.office.shared.util;

import java.io.File;

/**
 * Holder of the file-list item type (one type for FileStat.Entry, TransferRecord.Item,
 * FileItems.Item, FileListFactory.ListItem).
 */
public class FileList {

    /**
     * A file found on the device and the document type it was listed under (1 Word, 2 Excel,
     * 3 other documents).
     */
    public static class FileItem {
        private final File file;
        private final int status;

        public FileItem(File file, int status) {
            this.file = file;
            this.status = status;
        }

        public File getFile() {
            return file;
        }

        public int getStatus() {
            return status;
        }
    }
}
