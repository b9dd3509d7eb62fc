package app.common.listener;

import com.quaritor.base.db.FileEntity;

public interface FileActionListener {
    /**
     * platform is the share target, "share_wx" or "share_qq", passed along with the entity it applies to.
     */
    void onFileShared(FileEntity fileEntity, String platform);

    void onFileDeleted(FileEntity fileEntity);

    void onFileRenamed(FileEntity fileEntity, String newName);

}
