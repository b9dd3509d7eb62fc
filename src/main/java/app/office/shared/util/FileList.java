package app.office.shared.util;

import java.io.File;

/**
 * Holder of the file-list item type.
 */
public class FileList {

    /**
     * A file found on the device and the document type it was listed under (1 Word, 2 Excel,
     * 3 other documents).
     */
    public static class FileItem {
        /**
         * Both fields are fixed at construction; type is one of the codes above and is not
         * checked.
         */
        private final File file;
        private final int type;

        public FileItem(File file, int type) {
            this.file = file;
            this.type = type;
        }

        public File getFile() {
            return file;
        }

        public int getType() {
            return type;
        }
    }
}
