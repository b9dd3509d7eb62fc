/*
 * Turns a stretch of agreement text into a link that opens CommonWebViewActivity with a page
 * address in the "url" extra.
 */
package app.dialog2;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.ls.common.activity.CommonWebViewActivity;

/**
 * The click area in the service agreement.
 */

public class AgreementSpan extends ClickableSpan {
    private String agreementType;

    public AgreementSpan(String agreementType) {
        this.agreementType = agreementType;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Only the exact string "tag_protocol" selects the first page; every other type opens the
        // second.
        if (agreementType.equals("tag_protocol")) {
            Intent intent = new Intent(widget.getContext(), CommonWebViewActivity.class);
            intent.putExtra("url", "https://docs.example/mobiledoc/licence");
            widget.getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(widget.getContext(), CommonWebViewActivity.class);
            intent.putExtra("url", "https://docs.example/mobiledoc/privacy");
            widget.getContext().startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super is not called, so ClickableSpan's default link colour is not applied either; the
        // text keeps its normal paint and only loses the underline.
        ds.setUnderlineText(false);
    }
}
