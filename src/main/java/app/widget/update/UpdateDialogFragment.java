/*
 * Shows an update prompt built from a VersionBean passed through newInstance; on download it
 * starts AppUpdateService with the bean's URL. On Android 8 and later it first sends the user to
 * the install-unknown-apps settings if the app lacks that permission. onActivityResult then starts
 * the download once the permission is granted. Progress arrives through a LiveDataStore value
 * observed with this fragment as lifecycle owner. Each value hides the button and updates the bar
 * and text, and 100 closes the dialog. onDialogCreated must run before any click or progress
 * handler, since those read the views and the bean it assigns.
 */
package app.widget.update;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ls.common.widget.update.AppUpdateService;
import com.ls.common.widget.update.VersionBean;

import app.util.LiveDataStore;
import app.util.ThreadUtils;
import app.common2.AppResources;
import uikit.DensityUtils;
import uikit.dialog.BaseRoundDialogFragment;

public class UpdateDialogFragment extends BaseRoundDialogFragment {

    /**
     * Bundle key; newInstance and onDialogCreated must use the same value.
     */
    private static String KEY_VERSION_BEAN = "versionBean";

    private ImageView updateIcon;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView downloadButton;
    private VersionBean versionBean;
    /**
     * Matched against the code in onActivityResult to tell this settings request apart from other
     * results.
     */
    private int requestCode = 1000;

    private void onDownloadClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!requireContext().getPackageManager().canRequestPackageInstalls()) {
                // "package:" plus this app's package name opens the settings page for this app
                // only.
                Uri selfPackageUri = Uri.parse("package:" + requireContext().getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, selfPackageUri);
                startActivityForResult(intent, requestCode);
                return;
            }
        }

        // Disabled before starting so a second tap cannot start the service again; it is not
        // re-enabled here.
        downloadButton.setEnabled(false);

        startDownloadService();
    }

    private void onDownloadProgress(Dialog dialog, Integer progress) {
        // Posted to the main thread because the views below may be touched only there.
        ThreadUtils.runOnUiThread(() -> updateProgressUi(progress, dialog));
    }

    private void updateProgressUi(Integer progress, Dialog dialog) {
        downloadButton.setVisibility(View.GONE);
        progressBar.setProgress(progress);
        // A progress of 42 is formatted into the downloadProgress string as "42%".
        progressText.setText(requireContext().getString(AppResources.StringResources.downloadProgress, progress + "%"));

        // This comparison unboxes the Integer, so a null value throws here; only exactly 100
        // dismisses.
        if (progress == 100) {
            dialog.dismiss();
        }
    }

    public static UpdateDialogFragment newInstance(VersionBean versionBean) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_VERSION_BEAN, versionBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutResources.updateDialog;
    }

    @Override
    public int getRadius() {
        return (int) DensityUtils.dpToPx(requireContext(), 8.0F);
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        Bundle bundle = getArguments();
        // Needs the arguments set by newInstance; without them, getArguments returns null and this
        // line throws.
        versionBean = (VersionBean) bundle.getSerializable(KEY_VERSION_BEAN);

        // Taps outside do not close the dialog; when shown, the update icon dismisses it.
        dialog.setCanceledOnTouchOutside(false);

        updateIcon = dialog.findViewById(AppResources.IdResources.updateIcon);
        TextView updateTitle = dialog.findViewById(AppResources.IdResources.updateTitle);
        TextView updateDescription = dialog.findViewById(AppResources.IdResources.updateDescription);
        downloadButton = dialog.findViewById(AppResources.IdResources.downloadButton);
        progressText = dialog.findViewById(AppResources.IdResources.progressText);
        progressBar = dialog.findViewById(AppResources.IdResources.progressBar);

        updateTitle.setText(requireContext().getString(AppResources.StringResources.updateVersionTitle, versionBean.getUpdate2v()));
        updateDescription.setText(versionBean.getDes());

        // Update type "1" shows the icon that dismisses the dialog; any other value, or null,
        // hides it.
        if ("1".equals(versionBean.getUpdateType())) {
            updateIcon.setVisibility(View.VISIBLE);
        } else {
            updateIcon.setVisibility(View.GONE);
        }
        updateIcon.setOnClickListener(v -> dialog.dismiss());

        downloadButton.setEnabled(true);
        downloadButton.setOnClickListener(this::onDownloadClick);

        // The key matches the extra name used in startDownloadService. Observing with this
        // fragment as owner stops delivery once it is destroyed.
        LiveDataStore.getInstance().getOrCreate("DOWNLOAD_URL", Integer.class).observe(this, p -> onDownloadProgress(dialog, p));
    }

    private void startDownloadService() {
        Intent downloadService = new Intent(requireContext(), AppUpdateService.class);
        downloadService.putExtra("DOWNLOAD_URL", versionBean.getUrl());
        getContext().startService(downloadService);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen reports cancelled even when the user allowed installs there, so the
        // permission itself decides whether the download starts.
        if (this.requestCode == requestCode && requireContext().getPackageManager().canRequestPackageInstalls()) {
            startDownloadService();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the service's static progress listener when the fragment is destroyed.
        AppUpdateService.setProgressListener(null);
    }
}
