/*
 * An RxJava mapping function that hands each BaseResponse to CloudFilePresenter.syncFileList, then
 * returns that same object, so the stream's value passes through.
 */
package app.cloud;

import com.quaritor.base.network.beans.BaseResponse;

import io.reactivex.rxjava3.functions.Function;

public final class ResponseChecker implements Function {
    public static final ResponseChecker INSTANCE = new ResponseChecker();

    @Override
    public final Object apply(Object response) throws Throwable {
        BaseResponse baseResponse = (BaseResponse)response;
        CloudFilePresenter.syncFileList(baseResponse);
        return baseResponse;
    }
}
