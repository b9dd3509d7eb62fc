/*
 * Opens Office documents in the app's editor screen and fills new files from blank templates.
 * copyTemplateTo copies an asset template into a URI, and the open methods build the editor intent
 * through the router with ROUTE_OFFICE, attach the file URI with read and write grants, add an
 * OfficeBundle under EXTRA_BUNDLE when given, and start it for a result from an activity or a
 * fragment.
 */
package app.util.document;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.ls.common.office.OfficeBundle;

import app.constants.ExtraKeys;
import app.constants.RoutePaths;

import e.d.a.PathRouter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 Office文档启动器
 */
public class OfficeLauncher {
    /**
     * Extension strings usable as extFormat in copyTemplateTo, which looks up
     * templates/untitled.<ext>.
     */
    public static final String EXT_DOCX = "docx";
    public static final String EXT_DOC = "doc";
    public static final String EXT_XLSX = "xlsx";
    public static final String EXT_XLS = "xls";
    public static final String EXT_ODT = "odt";
    public static final String EXT_ODS = "ods";
    public static final String EXT_ODP = "odp";
    public static final String EXT_PDF = "pdf";




    /** 将assets中对应扩展名的空白模板复制到uri  */
    public static void copyTemplateTo(Context context, Uri uri, String extFormat) {
        // For "docx" this opens templates/untitled.docx; an extension with no such asset throws
        // IOException on open, which is only printed, and the target URI is never opened.
        String targetAssetName = "templates/untitled." + extFormat; // 要复制的模板文件名
        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getAssets().open(targetAssetName);
            // openOutputStream may return null, in which case the loop still reads the asset but
            // writes nothing.
            os = context.getContentResolver().openOutputStream(uri);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream; the > 0 test ends the loop there.
            while ((length = is.read(buffer)) > 0) {
                if (os != null) {
                    os.write(buffer, 0, length);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing runs even after a failed copy.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callers start the intent; the grants let the editor read and write the given URI.
     */
    private static Intent createOfficeIntent(Context context, Uri fileUri) {
        Intent intent = PathRouter.build(RoutePaths.ROUTE_OFFICE)
                .getIntent(context);

        intent.setData(fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        return intent;
    }

    public static void openOfficeForResult(Activity activity,
                                            Uri fileUri,
                                            OfficeBundle bundle,
                                            int requestCode) {
        // A null URI does nothing, so no result for requestCode ever arrives.
        if (fileUri == null) return;

        Intent intent = createOfficeIntent(activity, fileUri);

        // Without a bundle the EXTRA_BUNDLE extra is absent.
        if (bundle != null) {
            intent.putExtra(ExtraKeys.EXTRA_BUNDLE, bundle);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as openOfficeForResult, but the result goes to the fragment. Also does nothing when
     * getActivity() returns null.
     */
    public static void openOfficeFromFragment(Fragment fragment,
                                               Uri fileUri,
                                               OfficeBundle bundle,
                                               int requestCode) {
        if (fileUri == null || fragment.getActivity() == null) return;

        // The activity serves only as the Context for building the intent.
        Intent intent = createOfficeIntent(fragment.getActivity(), fileUri);

        if (bundle != null) {
            intent.putExtra(ExtraKeys.EXTRA_BUNDLE, bundle);
        }

        fragment.startActivityForResult(intent, requestCode);
    }

    /** Opens the file in the editor from the fragment, the result coming back with code 1000. */
    public static void open(Fragment fragment, java.io.File file, OfficeBundle bundle) {
        // requireContext throws IllegalStateException for a detached fragment, before the
        // getActivity check in openOfficeFromFragment is reached.
        openOfficeFromFragment(fragment, FileUris.getUriForFile(fragment.requireContext(), file), bundle, 1000);
    }

    /**
     * Source-retention marker with no members, so it is not kept in the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DocType {}
}
