/*
 * Works as an RxJava Function that can sit inside a stream as a side-effect step. The activity it
 * holds sees each element before that element continues downstream.
 */
package app.core;

import com.quaritor.base.network.beans.BaseResponse;
import com.ls.core.OfficeActivity;

import io.reactivex.rxjava3.functions.Function;

// Hands each response to the activity, then passes it on unchanged.
public final class ResponseHandler implements Function<Object, Object> {

    public final OfficeActivity activity;

    public ResponseHandler(OfficeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object value) {
        // If an element is not a BaseResponse, this cast throws ClassCastException, and RxJava
        // delivers that to the stream as an error.
        BaseResponse response = (BaseResponse) value;
        activity.updateCloudVersionSafely(response);
        return response;
    }
}
