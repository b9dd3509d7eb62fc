/*
 * Shows the cloud file list and drives its actions. initView wires the header buttons,
 * pull-to-refresh and the list adapter, and user actions are forwarded to the CloudVM, while the
 * CloudView methods implemented here, such as showFileList, showErrorDialog and openOfficeFile,
 * update the screen. The first resume, a login, pull-to-refresh and the retry button all lead to a
 * reload, and logout clears the list. Opening the create sheet or the per-file menu goes through
 * showFragmentByTag, where a join point and a CloudInvocation closure are built by hand and
 * PermissionAspect decides whether handleMoreOperate runs. OkHttp requests tagged with this
 * fragment are cancelled when the loading dialog is cancelled and on destroy.
 */
package app.cloud;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quaritor.base.db.FileEntity;
import com.quaritor.doc.mvvm.CloudVM;
import com.ls.common.bean.CloudBean;
import com.ls.common.office.OfficeBundle;
import com.ls.common.widget.refresh.PlaceViewStatusBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.base.ui.BaseMvvmFragment;
import app.cloud.binding.DocCloudDocumentLayoutBinding;
import app.cloud.file.contract.CloudSearchFragment;
import app.common.listener.FileActionListener;
import app.common.listener.MainPageListener;
import app.common.listener.NetworkStateListener;
import app.common.listener.Subscribe;
import app.util.click.ThrottledClickListener;
import app.util.document.FileUris;
import app.util.document.OfficeLauncher;
import app.config2.R;
import app.dialog.ConfirmDialogFragment;
import app.dialog.DialogUtils;
import app.dialog2.LastItemSpacingDecoration;
import app.dialog2.MoreActionsDialog;
import app.dialog2.ShareSheetDialog;
import app.file.db.FileDatabase;
import app.filelist.adapter.FileListAdapter;
import app.stats.ActionLogger;
import app.stats.AnalyticsEvents;
import app.stats.LoadingHelper;
import app.office.common.util.FileListUtils;
import app.stats.Router;
import app.stats.UserSession;
import app.util.ThreadUtils;
import app.util.ToastUtils;
import permission.aspect.NeedPermission;
import permission.aspect.PermissionAspect;
import uikit.DensityUtils;

import e.d.a.PathRouter;
import e.d.a.l.Route;
import io.reactivex.rxjava3.core.Observable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * The mHasLoaded flag makes the first visible load happen once; later loads come from
 * pull-to-refresh or a login.
 */
@Route("doc/CloudFragment")
public class CloudFragment extends BaseMvvmFragment<DocCloudDocumentLayoutBinding, CloudVM> implements NetworkStateListener, CloudContract.CloudView, ShareSheetDialog.ItemSelectListener, FileActionListener, MainPageListener {

    private boolean mHasLoaded = false;
    /**
     * Adapter whose own list, from getFiles, is cleared and refilled in place by showFileList and
     * showLoginState, and is read by position in the item callbacks.
     */
    private FileListAdapter mAdapter;
    /**
     * Wraps dateView; showSyncedTip calls show on it.
     */
    private LoadingHelper mLoadingHelper;

    /**
     * Built once in the static block and passed to Factory.makeJP on every showFragmentByTag call.
     */
    private static JoinPoint.StaticPart showFragmentJoinPoint;

    /**
     * Lazily cached NeedPermission annotation of showFragmentByTag, so the reflection lookup runs
     * only on the first call.
     */
    private static Annotation sAnnotation;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CloudFragment.java", CloudFragment.class);
        // The signature names a different class, so the join point's reported signature does not
        // describe the method it wraps.
        showFragmentJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("81"
                , "showFragmentByTag", "com.quaritor.doc.mvvm.CloudFragment"
                , "java.lang.String:[Ljava.lang.Object;"
                , "tag:params", "", "void"), 248);
    }

    @Override
    public int getLayoutId() {
        return R.layout.doc_cloud_document_layout;
    }

    @Override
    public void initView() {
        createViewModel().setupBinding(this);

        // Each data status gets its own placeholder layout, and setDataStatus later picks one. The
        // retry and login buttons are looked up inside these layouts, so those layouts must
        // contain retry_view and login_view.
        ArrayList<PlaceViewStatusBean> status = new ArrayList<>();
        status.add(new PlaceViewStatusBean(PlaceViewStatusBean.DataStatus.INTERNET_ERROR, R.layout.layout_network_error));
        status.add(new PlaceViewStatusBean(PlaceViewStatusBean.DataStatus.NO_LOGIN, R.layout.layout_no_login));
        status.add(new PlaceViewStatusBean(PlaceViewStatusBean.DataStatus.DATA_EMPTY, R.layout.layout_empty));
        binding.refreshLayout.setPlaceLayout(status);
        binding.arrowView.setOnClickListener(new ThrottledClickListener() {

            @Override
            public void onSingleClick(View view) {
                ActionLogger.logAction("100003", "1", "click");
                AnalyticsEvents.logEvent("cloudpage_search", "click");
                Router.navigate(requireActivity(), Subscribe.class, Boolean.TRUE, CloudSearchFragment.newInstance());
            }
        });
        binding.iconView.setOnClickListener(new ThrottledClickListener() {

            @Override
            public void onSingleClick(View view) {
                ActionLogger.logAction("100001", "", "show");
                AnalyticsEvents.logEvent("newpage_2", "click");
                // Goes through showFragmentByTag so the storage-permission check runs before the create sheet
                // opens.
                CloudFragment.this.showFragmentByTag("CreateDocument");
            }
        });
        // The 68 dp spacing is converted to pixels for the current screen; for example, it becomes
        // 204 px at density 3.0.
        binding.refreshLayout.addItemDecoration(new LastItemSpacingDecoration((int) DensityUtils.dpToPx(requireContext(), 68.0F)));
        // Pull-to-refresh and the retry button's autoRefresh both end in onUpdateClick.
        binding.refreshLayout.setOnRefreshListener(this::onUpdateClick);

        mAdapter = new FileListAdapter(new ArrayList<>());
        mAdapter.setListener(new FileListAdapter.FileActionListener() {

            @Override
            public void onItemOpen(int position) {
                // The position is resolved against the adapter's current list at tap time.
                viewModel.onOpen(mAdapter.getFiles().get(position));
            }

            @Override
            public void onItemMore(int position) {
                FileEntity entity = mAdapter.getFiles().get(position);
                createViewModel().onMore(entity);
            }

            @Override
            public void onItemDownload(final int position) {
                // The database query runs on a background scheduler and the result is handled on
                // the main thread; the row is taken at tap time, so a list changed meanwhile does
                // not swap it.
                FileEntity entity = mAdapter.getFiles().get(position);
                Observable.<Boolean>create(observableEmitter -> observableEmitter.onNext(FileListUtils.hasFiles(FileDatabase.getDatabase().fileDao().listByRecycleStatus("1")))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((available) -> onAvailabilityChecked(entity, available));
            }

            private void onAvailabilityChecked(FileEntity entity, Boolean available) throws Throwable {
                // available carries the FileListUtils.hasFiles result for the rows from
                // listByRecycleStatus("1"). Only true leads to the save; false shows the
                // file_unavailable toast.
                if (available) {
                    viewModel.onSaveToLocal(entity);
                } else {
                    ToastUtils.showToast(R.string.file_unavailable);
                }
            }
        });
        binding.refreshLayout.setAdapter(mAdapter);
        mLoadingHelper = new LoadingHelper(binding.dateView);
    }

    private void onUpdateClick(RefreshLayout refreshLayout) {
        ActionLogger.logAction("100003", "3", "click");
        AnalyticsEvents.logEvent("cloudpage_update", "click");
        // The refresh indicator closes at once instead of when the reload ends, so the spinner
        // never waits on the network.
        binding.refreshLayout.finishRefresh();
        viewModel.refreshCloudList();
    }

    private void onRetryClick(View view) {
        // autoRefresh fires the same refresh listener as a pull, so a retry goes through
        // onUpdateClick.
        binding.refreshLayout.autoRefresh();
    }

    private void onLoginClick(View view) {
        ActionLogger.logAction("100003", "2", "click");
        AnalyticsEvents.logEvent("cloudpage_login", "click");
        Intent intent = PathRouter.build("login/activity").getIntent(this);
        // The intent is started from the host activity with request code 10, so the result is
        // delivered to the activity's onActivityResult and not to this fragment.
        getActivity().startActivityForResult(intent, 10);
    }

    private void cancelRequests() {
        // Cancels every OkHttp request tagged with this fragment. It serves as the loading
        // dialog's cancel action and is also run on destroy.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onDownloadStarted() {
        // Cancelling this loading dialog calls cancelRequests; onDownloadFinished removes the
        // dialog.
        DialogUtils.showLoadingFragment(getParentFragmentManager(), this::cancelRequests);
    }

    @Override
    public void onDownloadFinished() {
        DialogUtils.removeLoadingFragment(getParentFragmentManager());
    }

    @Override
    public void showFileList(boolean loaded, List<FileEntity> files) {
        // The session check comes first, so with no user the login placeholder wins even if loaded
        // is true and files were passed.
        if (UserSession.getInstance().getUserInfo() == null) {
            showLoginState();
        } else {
            if (loaded) {
                // For example, loaded true with an empty list shows the empty placeholder and
                // hides sizeView; the adapter is still cleared below.
                if (files.size() == 0) {
                    binding.refreshLayout.setDataStatus(true, PlaceViewStatusBean.DataStatus.DATA_EMPTY);
                    binding.sizeView.setVisibility(View.GONE);
                } else {
                    binding.sizeView.setVisibility(View.VISIBLE);
                    binding.refreshLayout.setDataStatus(false, null);
                }
                // The adapter's list is refilled in place, not replaced.
                mAdapter.getFiles().clear();
                mAdapter.getFiles().addAll(files);
                mAdapter.notifyDataSetChanged();
            } else {
                // Neither this branch nor showLoginState reads files, so onLoggedOut can pass
                // null.
                mAdapter.getFiles().clear();
                mAdapter.notifyDataSetChanged();
                binding.sizeView.setVisibility(View.GONE);
                binding.refreshLayout.setDataStatus(true, PlaceViewStatusBean.DataStatus.INTERNET_ERROR);
                binding.refreshLayout.getPlaceView(R.id.retry_view).setOnClickListener(this::onRetryClick);
            }
        }
    }

    private void showLoginState() {
        mAdapter.getFiles().clear();
        mAdapter.notifyDataSetChanged();
        binding.sizeView.setVisibility(View.GONE);
        binding.refreshLayout.setDataStatus(true, PlaceViewStatusBean.DataStatus.NO_LOGIN);
        binding.refreshLayout.getPlaceView(R.id.login_view).setOnClickListener(this::onLoginClick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animator may not exist, so it is checked for null before it is cancelled.
        if (mAdapter.getRotateAnimator() != null) {
            mAdapter.getRotateAnimator().cancel();
        }
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads; later visits keep the current list.
        if (!mHasLoaded) {
            mHasLoaded = true;
            viewModel.loadFiles();
        }
    }

    @Override
    public void onLoggedIn() {
        // Reloads on every login, whatever the value of mHasLoaded.
        viewModel.loadFiles();
    }

    @Override
    public void onLoggedOut() {
        // Clears the list. If the session is already gone this shows the login placeholder;
        // otherwise it shows the network-error placeholder.
        showFileList(false, null);
    }

    @Override
    public void showSyncedTip() {
        mLoadingHelper.show();
    }

    @Override
    public void showMoreActions(FileEntity entity) {
        // Routed through the permission-checked path; the entity becomes params[0] in
        // handleMoreOperate.
        showFragmentByTag("MoreOpearte", entity);
    }

    @Override
    public void showNewerVersionDialog(FileEntity entity, CloudBean bean) {
        String title = getString(R.string.share_dialog_title);
        String confirm = getString(R.string.share_dialog_confirm);
        String cancel = getString(R.string.share_dialog_cancel);
        DialogUtils.showConfirm(getParentFragmentManager(), title, confirm, cancel, new ConfirmDialogFragment.CancelCallback() {

            @Override
            public void cancel() {
                createViewModel().onOpenStored(entity, true);
            }

            @Override
            public void onAction() {
                createViewModel().downloadBean(bean);
            }
        });
    }

    @Override
    public void openFile(File file, String fileType) {
        // A content URI for the file is built first, and copyTemplateTo receives it with fileType
        // before the office screen opens with the "new_local" bundle and request code 1000.
        Uri uri = FileUris.getUriForFile(requireContext(), file);
        OfficeLauncher.copyTemplateTo(requireContext(), uri, fileType);
        OfficeBundle bundle = new OfficeBundle("new_local");
        bundle.setFilePath(file.getAbsolutePath());
        OfficeLauncher.openOfficeFromFragment(this, uri, bundle, 1000);
    }

    @Override
    public void onSavedToLocal(String fileId) {
        // The database write runs on a background thread through ThreadUtils and sets the download
        // status of the row with fileId to "1".
        ThreadUtils.execute(() -> FileDatabase.getDatabase().fileDao().updateDownloadStatus("1", fileId));
    }

    @Override
    public CloudVM createViewModel() {
        return CloudVM.obtainViewModel(this);
    }

    @Override
    public void showErrorDialog(final FileEntity entity, String message) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setHideCancel(true);
        dialog.setTitleText(message);
        dialog.setCancelText(getString(R.string.rename_dialog_button));
        dialog.showDialog(getParentFragmentManager());
        // Any dismissal of this dialog makes the view model delete the local copy of entity
        // through onErrorDialogDismissed.
        dialog.setDismissListener(() -> onErrorDialogDismissed(entity));
    }

    @Override
    public void openOfficeFile(File file, boolean notOver) {
        OfficeBundle bundle = new OfficeBundle();
        // The "cloud" file type and the notOver flag travel to the office screen in the bundle,
        // along with the absolute path.
        bundle.setFileType("cloud");
        bundle.setFilePath(file.getAbsolutePath());
        bundle.setNotOver(notOver);
        OfficeLauncher.open(this, file, bundle);
    }

    // 由切面织入：先检查存储权限，再执行 handleMoreOperate；方法名供反射读取注解
    @NeedPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showFragmentByTag(String tag, Object... param) {
        try {
            // The join point records this fragment as both this and target, with tag and the
            // varargs array as its two arguments.
            JoinPoint joinPoint = Factory.makeJP(showFragmentJoinPoint, this, this, tag, param);
            PermissionAspect aspect = PermissionAspect.getInstance();
            // The closure's state order (fragment, tag, params, join point) is what
            // CloudInvocation.run unpacks; proceeding through it calls handleMoreOperate.
            ProceedingJoinPoint proceedingJoinPoint = new CloudInvocation(new Object[]{this, tag, param, joinPoint}).linkClosureAndJoinPoint(69648);
            // The annotation is read by reflection once and then cached; the string "showFragmentByTag" must
            // match this method's name and parameters or getDeclaredMethod throws.
            Annotation annotation = sAnnotation;
            if (annotation == null) {
                annotation = CloudFragment.class.getDeclaredMethod("showFragmentByTag", new Class[]{String.class, Object[].class}).getAnnotation(NeedPermission.class);
                sAnnotation = annotation;
            }
            // The aspect receives the closure and the annotation; handleMoreOperate runs only if
            // the aspect proceeds the join point.
            aspect.checkPermission(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown as it is, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public void onItemSelected(int type) {
        // Types follow the new-document sheet order: 0 creates docx, 1 creates xlsx, and anything
        // else opens import.
        switch (type) {
            case 0:
                ActionLogger.logAction("100001", "1", "click");
                viewModel.onCreateDocument("docx");
                break;
            case 1:
                ActionLogger.logAction("100001", "2", "click");
                viewModel.onCreateDocument("xlsx");
                break;
            default:
                PathRouter.build("office/ImportFileActivity").navigation(requireContext());
                break;
        }
    }

    private void onErrorDialogDismissed(FileEntity entity) {
        viewModel.onDeleteLocal(entity);
    }

    @Override
    public void onFileRenamed(FileEntity file, String newName) {
        // newName must contain a dot. For example, "report.v2.docx" gives pos 9 and becomes
        // "report.v2". Without a dot, pos is -1 and substring throws.
        int pos = newName.lastIndexOf(".");
        newName = newName.substring(0, pos);
        viewModel.onRename(file, newName);
    }

    @Override
    public void onFileShared(FileEntity fileEntity, String platform) {
        viewModel.onShareTo(fileEntity, platform);
    }

    @Override
    public void onFileDeleted(FileEntity fileEntity) {
        viewModel.onDelete(fileEntity);
    }

    /**
     * Called from CloudInvocation.run once the permission aspect proceeds.
     */
    public static final void handleMoreOperate(CloudFragment fragment, String type, Object[] params, JoinPoint joinPoint) {
        // Tags must match the strings passed to showFragmentByTag exactly, including the spelling "MoreOpearte";
        // an unknown tag does nothing.
        switch (type) {
            case "CreateDocument": {
                ShareSheetDialog dialog = ShareSheetDialog.newInstance();
                // The fragment receives the sheet's choice in onItemSelected.
                dialog.setListener(fragment);
                dialog.showDialog(fragment.getParentFragmentManager());
                break;
            }
            case "MoreOpearte": {
                // params[0] must be a FileEntity, which showMoreActions supplies; the fragment is
                // set as the listener for the dialog's file actions.
                MoreActionsDialog dialog = MoreActionsDialog.newInstance((FileEntity) params[0], true);
                dialog.setListener(fragment);
                dialog.showDialog(fragment.getParentFragmentManager());
                break;
            }
        }

    }

}
