/*
 * Retrofit POST endpoints for listing cloud files and recycle-bin files, and for restoring or
 * permanently deleting recycle-bin files. Each endpoint emits a BaseResponse through an RxJava
 * Observable.
 */
package app.cloud.api;

import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths starting with "/" resolve from the host root of the base URL, while "file/list" resolves
 * under the base URL's path.
 */
public interface CloudFileApi {

    /**
     * 获取文件列表
     */
    @POST("file/list")
    Observable<BaseResponse<List<CloudBean>>> getFileList();

    /**
     * 获取回收站文件列表
     */
    @POST("/file/restore_list")
    Observable<BaseResponse<List<CloudBean>>> getRestoreList();

    /**
     * 恢复云端回收站文件
     */
    @POST("/file/reduction")
    Observable<BaseResponse<Object>> restoreFiles(@Body Map<String, String> map);

    /**
     * 彻底删除回收站文件
     */
    @POST("/file/restore_delete")
    Observable<BaseResponse<Object>> deleteRestoreFiles(@Body Map<String, String> map);
}
