package app.core;

import com.quaritor.base.network.beans.BaseResponse;
import com.ls.core.OfficeActivity;

import f.a.a.g.o;

// Hands each response to the activity, then passes it on unchanged.
public final class ResponseHandler implements o {

    public final OfficeActivity activity;

    public ResponseHandler(OfficeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object value) {
        // Throws ClassCastException if the value is not a BaseResponse.
        BaseResponse response = (BaseResponse) value;
        activity.updateCloudVersionSafely(response);
        return response;
    }
}
