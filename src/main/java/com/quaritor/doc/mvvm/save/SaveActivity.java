/*
 * Lets the user name a document and save it to cloud or local storage. initData reads the file
 * name, extension and storage mode from the intent and passes them to SaveVM. For storage mode 1
 * it also reads the cloud cache path and local version. It then picks a tab, and logged-out users
 * are limited to local saving. startSave validates the name, shows a loading dialog and asks the
 * view model to save. The view model answers through onSaveSuccess, onSaveFailed or
 * onCloudFileExists. Back and cancel go to viewModel.onCancel, and the activity finishes only when
 * onCancelResult arrives.
 */
package com.quaritor.doc.mvvm.save;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quaritor.base.db.FileEntity;

import app.base.ui.BaseMvvmActivity;
import app.util.ToastUtils;
import app.core.doc.R;
import app.cloud.binding.DocActivitySaveBinding;
import app.filetransfer.FileTransferContract;
import app.common2.AppResources;
import app.dialog.ConfirmDialogFragment;
import app.dialog.DialogUtils;
import app.stats.ActionLogger;
import app.stats.AnalyticsEvents;
import app.stats.UserSession;

import e.d.a.l.Route;

import java.io.File;

@Route("doc/SaveActivity")
public class SaveActivity extends BaseMvvmActivity<DocActivitySaveBinding, SaveVM>
        implements FileTransferContract.View {
    /**
     * The tab constants are also passed to binding.setTintColor, so the layout's tint depends on
     * the values 1 and 2.
     */
    private static final int SAVE_CLOUD = 1;
    private static final int SAVE_LOCAL = 2;
    /**
     * Defaults to cloud. initData switches it to local when no user is logged in.
     */
    private int selectedMode = SAVE_CLOUD;

    // Parameters passed from calling activity
    private String fileName;
    private String fileExtension;
    /**
     * Defaults to 2 when the extra is missing. The value 1 marks a cloud-backed file whose cache
     * path must exist before saving.
     */
    private int storageMode;
    // Cloud-only parameters
    private String cloudCachePath;
    private String cloudLocalVersion;

    @Override
    public SaveVM createViewModel() {
        return SaveVM.create(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewModel.setupBinding(this);
        fileName = getIntent().getStringExtra("file_name");
        binding.editText.setText(fileName);
        // Places the cursor after the last character of the prefilled name.
        binding.editText.setSelection(fileName.length());
        fileExtension = getIntent().getStringExtra("file_extension");
        viewModel.setSuffix(fileExtension);
        // The path joins name and extension with a dot, e.g. "report" and "docx" give
        // "report.docx".
        viewModel.setFilePath(fileName + "." + fileExtension);
        storageMode = getIntent().getIntExtra("file_storage_mode", 2);
        viewModel.setStorageMode(storageMode);
        if (storageMode == 1) {
            cloudCachePath = getIntent().getStringExtra("cloud_file_cache_path");
            viewModel.setCachePath(cloudCachePath);
            cloudLocalVersion = getIntent().getStringExtra("cloud_file_local_version");
            viewModel.setLocalVersion(cloudLocalVersion);
        }

        if (!UserSession.getInstance().isLoggedIn()) {
            selectedMode = SAVE_LOCAL;
            // The cloud tab is hidden, so a logged-out user cannot switch away from local saving.
            binding.leftView.setVisibility(View.GONE);
        }
        // The right-hand title action starts the save, the same as calling startSave directly.
        setRightAction("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSave();
            }
        });
        // The initial tint follows selectedMode, which is already forced to local for logged-out
        // users.
        binding.setTintColor(selectedMode);
        binding.setIconStart(ContextCompat.getDrawable(this, R.drawable.save_icon_start));
        binding.setIconEnd(ContextCompat.getDrawable(this, R.drawable.save_icon_end));
        binding.leftView.setOnClickListener(this::onCloudTabClick);
        binding.rightView.setOnClickListener(this::onLocalTabClick);
        setOnBackClickListener(this::onCancelClick);
        ActionLogger.log("100009", "", "show");
        AnalyticsEvents.logEvent("save", "show");
    }

    private void applyTab(int tab) {
        binding.setTintColor(tab);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the page directly. Closing waits for
        // onCancelResult.
        exitWithoutSaving();
    }

    @Override
    public void onDestroy() {
        ActionLogger.log("100009", "", "close");
        AnalyticsEvents.logEvent("save", "close");
        super.onDestroy();
    }

    private void exitWithoutSaving() {
        viewModel.onCancel();
    }

    private void onCloudTabClick(View v) {
        // Tapping the tab that is already selected does nothing, so the tint is not reapplied.
        if (selectedMode == SAVE_CLOUD) {
            return;
        }
        selectedMode = SAVE_CLOUD;
        applyTab(selectedMode);
    }

    private void onLocalTabClick(View v) {
        if (selectedMode == SAVE_LOCAL) {
            return;
        }
        selectedMode = SAVE_LOCAL;
        applyTab(selectedMode);
    }

    private void onCancelClick(View v) {
        exitWithoutSaving();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only getIntent is updated. Fields read in initData keep their earlier values.
        setIntent(intent);
    }

    @Override
    public void onCancelResult(boolean deleted) {
        // Finishes whether or not anything was deleted.
        finish();
    }

    @Override
    public void onSaveFailed(boolean showError) {
        // Waits 500 ms before removing the loading dialog and, if showError is set, showing the
        // save-failed toast.
        new Handler().postDelayed(() -> onSaveResult(showError), 500);
    }

    @Override
    public void onCloudFileExists(FileEntity entity, String uniqueCode) {
        String title = getString(R.string.save_confirm_title);
        String hintText = getString(R.string.save_confirm_message);
        String confirmText = getString(R.string.save_confirm_button);
        DialogUtils.showConfirm(getSupportFragmentManager(), title, hintText, confirmText, new ConfirmDialogFragment.CancelCallback() {
            @Override
            public void onAction() {
                // A loading dialog is shown again while the overwrite request runs.
                DialogUtils.showLoadingFragment(getSupportFragmentManager());
                // A non-null entity is the local file to upload over the cloud file; null means
                // the cloud cache copy is uploaded over it.
                if (entity != null) {
                    viewModel.overwriteWithLocalFile(entity, uniqueCode);
                } else {
                    viewModel.overwriteFromCache(uniqueCode);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void initLayout() {
        setPageLayout(R.layout.doc_activity_save);
    }

    @Override
    public void startSave() {
        AnalyticsEvents.logEvent("save_save", "click");
        String input = binding.editText.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces, such as "   ", becomes empty and is
        // rejected with a toast.
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showToast(R.string.file_name_empty);
            return;
        }
        if (storageMode == 1) {
            // cloudCachePath is set only for storage mode 1, which is the only case that reaches
            // this check.
            File cacheFile = new File(cloudCachePath);
            if (!cacheFile.exists()) {
                ToastUtils.showToast(R.string.file_not_exist);
                return;
            }
        }
        // The name goes into the view model before saving because onSaveToLocal and onSaveToCloud take no
        // arguments.
        viewModel.baseName.set(input);
        // The rename is logged only when the trimmed input differs from the original name.
        // Example: " a " against "a" trims to "a" and is not logged.
        if (!TextUtils.equals(input, fileName)) {
            ActionLogger.log("100009", "3", "click");
            AnalyticsEvents.logEvent("save_rename", "click");
        }
        // The loading dialog is shown before the request, and later removed by onSaveSuccess or
        // onSaveResult.
        DialogUtils.showLoadingFragment(getSupportFragmentManager());
        // Any mode other than local falls through to the cloud save below.
        if (selectedMode == SAVE_LOCAL) {
            ActionLogger.log("100009", "2", "click");
            AnalyticsEvents.logEvent("save_local", "click");
            viewModel.onSaveToLocal();
        } else {
            ActionLogger.log("100009", "1", "click");
            AnalyticsEvents.logEvent("save_cloud", "click");
            viewModel.onSaveToCloud();
        }
    }

    @Override
    public void onSaveSuccess() {
        // Success removes the loading dialog shown in startSave and closes the page.
        DialogUtils.removeLoadingFragment(getSupportFragmentManager());
        finish();
    }

    private void onSaveResult(boolean showError) {
        DialogUtils.removeLoadingFragment(getSupportFragmentManager());
        if (showError) {
            ToastUtils.showToast(AppResources.Strings.save_failed);
        }
    }
}
