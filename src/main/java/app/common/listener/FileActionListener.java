package app.common.listener;

import com.quaritor.base.db.FileEntity;

public interface FileActionListener {
    /**
     * newName is the requested name, passed along with the entity it applies to.
     */
    void onFileRenamed(FileEntity fileEntity, String newName);

    void onFileDeleted(FileEntity fileEntity);

    void onFileMoved(FileEntity fileEntity, String targetId);

}
