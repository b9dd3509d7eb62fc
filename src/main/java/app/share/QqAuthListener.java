/*
 * Base IUiListener for QQ login that calls onAuthSuccess only with a non-empty JSON object;
 * subclasses override onAuthSuccess, while errors, cancels and warnings are ignored.
 */
package app.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QqAuthListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
        if (null == response) {
            return;
        }
        JSONObject jsonResponse = (JSONObject) response;
        // An empty object counts as no result, so onAuthSuccess is not called.
        if (null != jsonResponse && jsonResponse.length() == 0) {
            return;
        }
        onAuthSuccess(jsonResponse);
    }

    public void onAuthSuccess(JSONObject response) {}

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onWarning(int code) {

    }
}
