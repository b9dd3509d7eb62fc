package app.cloud.api;

import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;

import f.a.a.c.g0;

import java.util.List;
import java.util.Map;

import l.z.o;

/**
 * Retrofit service for cloud file calls. Every call is a POST and returns a reactive single
 * wrapped in BaseResponse.
 */
public interface CloudFileApi {

    /**
     * 获取文件列表
     */
    @o("file/list")
    g0<BaseResponse<List<CloudBean>>> getFileList();

    /**
     * 获取回收站文件列表
     */
    @o("/file/restore_list")
    g0<BaseResponse<List<CloudBean>>> getRestoreList();

    /**
     * 恢复云端回收站文件
     */
    @o("/file/reduction")
    g0<BaseResponse<Object>> restoreFiles(@l.z.a Map<String, String> map);

    /**
     * 彻底删除回收站文件
     */
    @o("/file/restore_delete")
    g0<BaseResponse<Object>> deleteRestoreFiles(@l.z.a Map<String, String> map);
}
