/*
 * Walks the external storage tree depth first and classes each file by its extension into type 1,
 * 2 or 3 through the TYPES table. Files whose type was asked for go into one list, sorted by
 * last-modified time, newest first. Entries whose names start with a dot, files as well as
 * folders, are passed over, and the app's files folder is not entered.
 */
package com.feature.shared.util;

import android.os.Environment;

import app.office.shared.util.FileList.FileItem;
import app.util.file.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lists the documents on the device's storage by type: 1 Word, 2 Excel, 3 other documents.
 */
public class FileListFactory {

    /**
     * A list's position plus one is its type number; an extension found in none of them gives type
     * 0.
     */
    private static final List<List<String>> TYPES = Arrays.asList(
            Arrays.asList("doc", "docx"),
            Arrays.asList("xls", "xlsx"),
            Arrays.asList("ppt", "pptx", "pdf", "txt"));

    /**
     * The files of the given types, newest first; hidden folders and the app's own folder are
     * skipped.
     */
    public static List<FileItem> createList(int... types) {
        List<FileItem> items = new ArrayList<>();
        scan(Environment.getExternalStorageDirectory(), new File(PathUtils.getAppFilesPath()), types, items);
        items.sort((a, b) -> Long.compare(b.getFile().lastModified(), a.getFile().lastModified()));
        return items;
    }

    private static void scan(File dir, File skip, int[] types, List<FileItem> items) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                // Paths are compared as absolute strings, so only that exact folder is left out.
                if (!child.getAbsolutePath().equals(skip.getAbsolutePath())) {
                    scan(child, skip, types, items);
                }
                continue;
            }
            int type = typeOf(child.getName());
            // A type given twice adds the same file twice, and calling with no types adds nothing.
            for (int t : types) {
                if (t == type) {
                    items.add(new FileItem(child, type));
                }
            }
        }
    }

    private static int typeOf(String name) {
        // With no dot, lastIndexOf gives -1 and the whole name is taken: "Report.DOCX" yields
        // "docx" and type 1, while "notes" yields "notes" and type 0.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (int i = 0; i < TYPES.size(); i++) {
            if (TYPES.get(i).contains(ext)) {
                return i + 1;
            }
        }
        return 0;
    }
}
