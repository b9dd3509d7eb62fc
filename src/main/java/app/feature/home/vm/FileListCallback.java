package app.feature.home.vm;

import com.quaritor.base.db.FileEntity;

import java.util.List;

// What the home RecycleBinVM reports to its screen: the loaded recycle list, and a finished restore or delete.
public interface FileListCallback {
    /**
     * Receives the recycle list; onRestored and onDeleted carry no data.
     */
    void onFileListLoaded(List<FileEntity> list);

    void onRestored();

    void onDeleted();
}
