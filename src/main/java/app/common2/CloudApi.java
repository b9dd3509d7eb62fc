/*
 * Retrofit interface for the cloud file endpoints, where every call is a POST that returns an
 * RxJava Observable. Most calls take a string map as the JSON body and get back a BaseResponse
 * around one CloudBean, a list of them or an untyped object. Upload, overwrite and update calls
 * instead send the file as a multipart part, with the file's unique code as a second part where
 * one is needed. The download call alone returns the raw ResponseBody, with no BaseResponse
 * wrapper.
 */
package app.common2;

import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface CloudApi {
    @POST("file/info")
    Observable<BaseResponse<CloudBean>> getFileInfo(@Body Map params);

    @POST("file/delete")
    Observable<BaseResponse<Object>> deleteFile(@Body Map<String, String> params);

    @Multipart
    @POST("file/overlay")
    Observable<BaseResponse<CloudBean>> overlayFile(
            @Part MultipartBody.Part file,
            @Part("oldUniqueCode") RequestBody oldUniqueCode
    );

    @Multipart
    @POST("file/upload_files")
    Observable<BaseResponse<List<CloudBean>>> uploadFiles(
            @Part MultipartBody.Part file
    );

    @POST("file/rename")
    Observable<BaseResponse<Object>> renameFile(@Body Map<String, String> params);

    @Multipart
    @POST("file/update_file")
    Observable<BaseResponse<CloudBean>> updateFile(
            @Part MultipartBody.Part file,
            @Part("uniqueCode") RequestBody uniqueCode
    );

    @POST("file/find_file")
    Observable<BaseResponse<CloudBean>> findFile(@Body Map<String, String> params);

    /**
     * Streaming stops Retrofit from buffering the whole file in memory, so the caller reads the
     * body as it arrives; the unique code is sent as a form field.
     */
    @Streaming
    @FormUrlEncoded
    @POST("file/download_file")
    Observable<ResponseBody> downloadFile(@Field("uniqueCode") String uniqueCode);

    /**
     * The leading slash makes Retrofit resolve this path against the host root rather than the
     * base URL's path, unlike relative paths such as file/info; the same holds for restore_delete
     * and restore_list.
     */
    @POST("/file/reduction")
    Observable<BaseResponse<CloudBean>> restoreFile(@Body Map<String, String> params);

    @POST("file/list")
    Observable<BaseResponse<List<CloudBean>>> getFileList();

    @POST("/file/restore_delete")
    Observable<BaseResponse<Object>> deleteRestoreFile(@Body Map<String, String> params);

    @POST("/file/restore_list")
    Observable<BaseResponse<List<CloudBean>>> getRestoreList();
}
