/*
 * Edits a file's name without its extension and reports the new full name through
 * FileActionListener.onFileRenamed. onDialogCreated splits the stored name into base and
 * extension, fills the input and installs a text watcher that, on every change, hides the status
 * line, flags empty or over-long input, truncates past the limit and starts a background lookup
 * for a clash. Save refuses while the status line is visible; for cloud files it also asks the
 * server whether the name exists before reporting. Only a lookup whose name still matches
 * checkedName may show the clash message.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;

import java.util.HashMap;

import app.common.listener.FileActionListener;
import app.common2.AppResources;
import app.common2.AppResources.ColorResources;
import app.common2.AppResources.IdResources;
import app.common2.AppResources.LayoutResources;
import app.common2.AppResources.StringResources;
import app.common2.CloudApi;
import app.file.db.FileDatabase;
import app.http.observer.DefaultObserver;
import app.repository.ApiRepository;
import app.repository.RxTransformers;
import app.stats.SimpleTextWatcher;
import app.stats.ViewUtils;
import app.util.ContextUtils;
import app.util.ToastUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import uikit.DensityUtils;
import uikit.dialog.BaseRoundDialogFragment;

/**
 * The rename pop-up box.
 */
public class RenameDialog extends BaseRoundDialogFragment {
    /**
     * Limit on the trimmed base name, extension excluded; the watcher cuts longer input to this
     * length.
     */
    private static final int MAX_NAME_LENGTH = 80;
    private TextView statusView;
    private ImageView clearButton;
    private FileEntity fileEntity;
    private FileActionListener listener;
    /**
     * Base name without the dot and extension; an input equal to it skips both the clash lookup
     * and the save.
     */
    private String originalName;
    /**
     * Holds the leading dot, e.g. ".docx", so it can be appended straight to a base name.
     */
    private String extension;
    /** The full name the input holds now; a lookup for any other name is stale. */
    private String checkedName;
    private boolean isCloud = false;
    private static String IS_CLOUD_KEY = "isCould";

    private RenameDialog() {}

    private void showNameExists(FileEntity fileEntity) {
        statusView.setText(getString(StringResources.fileNameExists));
        statusView.setVisibility(View.VISIBLE);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onSaveClicked(EditText nameEdit, View v) {
        // A visible status line means the input is empty, too long or already taken, so save does
        // nothing until the next edit makes the watcher hide it.
        if (statusView.getVisibility() == View.VISIBLE) return;
        // An unchanged trimmed name, an empty input or a missing listener also leaves the dialog
        // open without a callback.
        if (listener != null && !TextUtils.isEmpty(nameEdit.getText().toString()) && !nameEdit.getText().toString().trim().equals(originalName)) {
            // cloud file
            if (isCloud) {
                if (!ContextUtils.isNetworkAvailable(requireContext())) {
                    ToastUtils.showToast(StringResources.networkUnavailable);
                    return;
                }
                findCloudFile(nameEdit.getText().toString().trim(), new DefaultObserver<BaseResponse<CloudBean>>() {
                    @Override
                    public void onNext(@NonNull BaseResponse<CloudBean> response) {
                        // Non-null data means the server found a file with that name, so the clash
                        // message is shown and the dialog stays; an empty result counts as free,
                        // and the dialog closes before the rename is reported.
                        if (response.getData() != null) {
                            statusView.setText(getString(StringResources.fileNameExists));
                            statusView.setVisibility(View.VISIBLE);
                        } else {
                            dismiss();
                            listener.onFileRenamed(fileEntity, nameEdit.getText().toString().trim() + extension);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // A failed lookup keeps the dialog open and shows the throwable's message
                        // as a toast.
                        ToastUtils.showToast(e.getMessage());
                    }
                });
            } else {
                listener.onFileRenamed(fileEntity, nameEdit.getText().toString().trim() + extension);
                dismiss();
            }
        }
    }

    private void showKeyboard(EditText nameEdit) {
        nameEdit.setFocusable(true);
        nameEdit.setFocusableInTouchMode(true);
        nameEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it opens here only if it is closed when the
        // delayed post runs.
        nameEdit.postDelayed(() -> imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS), 200);
    }

    /**
     * Looks up a stored record with this full name and storage type on an io thread and delivers
     * any hit on the main thread; when none exists nothing is emitted, so a free name leaves the
     * status line as the watcher set it.
     */
    private void checkNameTaken(String fileName, int storageType) {
        Observable
                .<FileEntity>create(emitter -> {
                    FileEntity existing = FileDatabase.getDatabase().fileDao().findFile(fileName, "1", storageType);
                    if (existing != null) {
                        emitter.onNext(existing);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(existing -> {
                    // Each edit starts its own lookup, so results can come back out of order:
                    // typing "a" then "ab" with extension ".txt" sets checkedName to "ab.txt", and
                    // a late hit for "a.txt" is dropped here.
                    if (fileName.equals(checkedName)) showNameExists(existing);
                });
    }

    public static RenameDialog newInstance(FileEntity fileEntity, boolean isCloud) {
        RenameDialog dialog = new RenameDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable("bundle_key", fileEntity);
        arguments.putBoolean(IS_CLOUD_KEY, isCloud);
        dialog.setArguments(arguments);
        return dialog;
    }

    private void findCloudFile(String fileName, Observer<BaseResponse<CloudBean>> observer) {
        HashMap<String, String> params = new HashMap<>();
        // The server is asked about base name, dot and extension, the same full name the rename
        // would report.
        params.put("fileName", fileName + "." + fileEntity.extension);
        ApiRepository.getInstance().getOfficeConfig().getService(CloudApi.class).findFile(params).compose(RxTransformers.transformResponseWith(observer));
    }

    public void setListener(FileActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.dialogRename;
    }

    @Override
    public int getRadius() {
        return (int) DensityUtils.dpToPx(requireContext(), 7.0F);
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        if (getArguments() != null) {
            fileEntity = (FileEntity) getArguments().getSerializable("bundle_key");
            isCloud = getArguments().getBoolean(IS_CLOUD_KEY);
        }
        LinearLayout inputLayout = dialog.findViewById(AppResources.IdResources.inputLayout);
        DensityUtils.setRoundBackground(inputLayout, ColorResources.inputBackground, DensityUtils.dpToPx(requireContext(), 2.0F));

        EditText nameEdit = dialog.findViewById(IdResources.nameInput);
        // For "report.docx" with extension "docx", 11 − 4 − 1 = 6 characters are kept, giving
        // "report"; the 1 removes the dot. The file name has to end in a dot plus its extension
        // for this cut to be right.
        originalName = fileEntity.fileName.substring(0, fileEntity.fileName.length() - fileEntity.extension.length() - 1);
        extension = "." + fileEntity.extension;
        nameEdit.setText(originalName);
        clearButton = dialog.findViewById(IdResources.clearButton);
        statusView = dialog.findViewById(IdResources.tipText);
        TextView cancelView = dialog.findViewById(IdResources.cancel);
        TextView saveView = dialog.findViewById(IdResources.confirm);
        ViewUtils.applyRipple(cancelView);
        ViewUtils.applyRipple(saveView);
        // Clearing goes through setText, so the watcher runs and shows the empty-name message.
        clearButton.setOnClickListener(v -> nameEdit.setText(""));
        nameEdit.addTextChangedListener(new SimpleTextWatcher() {
            private int startPosition;
            private int changeCount;
            private boolean isInserting;

            @Override
            public void afterTextChanged(Editable s) {
                // Each change first hides the status line, so an old message is cleared and save
                // is unblocked unless a check below shows it again.
                statusView.setVisibility(View.INVISIBLE);
                checkedName = s.toString().trim() + extension;
                if (TextUtils.isEmpty(s.toString().trim())) {
                    clearButton.setVisibility(View.INVISIBLE);
                    statusView.setText(getString(StringResources.fileNameEmpty));
                    statusView.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    String name = s.toString().trim();
                    // The length is measured after trimming, so leading and trailing spaces do not
                    // count, and the truncated text written back no longer has them.
                    if (name.length() > MAX_NAME_LENGTH) {
                        String newName = name.substring(0, MAX_NAME_LENGTH);
                        // The watcher is detached while the text is replaced; otherwise setText
                        // would call afterTextChanged again from inside itself.
                        nameEdit.removeTextChangedListener(this);
                        nameEdit.setText(newName);
                        nameEdit.addTextChangedListener(this);
                        // The cursor moves past inserted text or back over removed text, using
                        // what beforeTextChanged recorded: pasting 5 characters at position 78
                        // gives start 78 and change count 5, so the cursor goes to 83 and is then
                        // held at 80.
                        if (isInserting) {
                            startPosition += changeCount;
                        } else {
                            startPosition -= changeCount;
                        }
                        if (startPosition > MAX_NAME_LENGTH) {
                            startPosition = MAX_NAME_LENGTH;
                        }
                        nameEdit.setSelection(startPosition);
                        statusView.setText(getString(StringResources.fileNameTooLong));
                        statusView.setVisibility(View.VISIBLE);
                    } else {
                        // An unchanged name gets no lookup, so the file's own record can't flag a
                        // clash with itself.
                        if (!name.equals(originalName)) {
                            // Storage type 2 checks cloud files and 1 local ones for a clash with
                            // the full new name.
                            checkNameTaken(name + extension, isCloud ? 2 : 1);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the edit for the truncation step: changeCount is the larger of the
                // removed and inserted lengths, and the edit counts as an insertion only when more
                // characters go in than come out, so a same-length replacement is handled as
                // removal.
                startPosition = start;
                changeCount = Math.max(count, after);
                isInserting = count < after;
            }
        });
        cancelView.setOnClickListener(this::onCancelClicked);
        saveView.setOnClickListener(v -> onSaveClicked(nameEdit, v));
        showKeyboard(nameEdit);
    }


}
