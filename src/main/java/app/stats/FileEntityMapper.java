package app.stats;

import com.ls.common.bean.CloudBean;

import app.file.db.FileRecord;

/**
 * Turns a server file (CloudBean) into a cloud row (storage type "2") of the file table.
 */
public class FileEntityMapper {

    /**
     * The name is the bean name, a dot and the suffix, e.g. "report" and "docx" give
     * "report.docx".
     */
    public static FileRecord toRecord(CloudBean bean) {
        FileRecord record = new FileRecord();
        // setFileName makes a new fileId, so the server's id is set after it.
        record.setFileName(bean.getName() + "." + bean.getDocSuffix());
        record.setFileId(bean.getUniqueCode());
        record.setExtension(bean.getDocSuffix());
        record.setCloudVersion(bean.getVersion());
        record.setUpdateTime(bean.getUpdateTime());
        // "2" marks this as a cloud row of the file table.
        record.setStorageType("2");
        record.setFileFrom(bean.getUrl());
        return record;
    }
}
