package app.cloud;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;
import com.quaritor.doc.mvvm.CloudVM;
import com.ls.common.bean.CloudBean;
import com.ls.common.office.OfficeBundle;
import com.ls.common.widget.refresh.PlaceViewStatusBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.base.ui.BaseMvvmFragment;
import app.cloud.binding.FileDetailBinding;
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
 * pull-to-refresh or reconnection.
 */
@Route("doc/CloudFragment")
public class CloudFragment extends BaseMvvmFragment<FileDetailBinding, CloudVM> implements NetworkStateListener, CloudContract.CloudView, ShareSheetDialog.ItemSelectListener, FileActionListener, MainPageListener {

    private boolean mHasLoaded = false;
    private FileListAdapter mAdapter;
    private LoadingHelper mLoadingHelper;

    private static JoinPoint.StaticPart sJoinPointFactory;

    private static Annotation sAnnotation;

    /**
     * Static accessors let woven or helper code reach private state from outside an instance
     * method.
     */
    public static FileListAdapter getAdapter(CloudFragment _this){
        return _this.mAdapter;
    }

    public static MvvmBaseViewModel getViewModel(CloudFragment _this){
        return _this.viewModel;
    }

    public static MvvmBaseViewModel getCloudViewModel(CloudFragment _this){
        return _this.viewModel;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CloudFragment.java", CloudFragment.class);
        // The signature names showFragmentByTag and a different class, not q3, so the join point's
        // reported signature does not describe the method it wraps.
        sJoinPointFactory = factory.makeSJP("method-execution", factory.makeMethodSig("81"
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

        ArrayList<PlaceViewStatusBean> status = new ArrayList<>();
        status.add(new PlaceViewStatusBean(PlaceViewStatusBean.DataStatus.INTERNET_ERROR, R.layout.layout_network_error));
        status.add(new PlaceViewStatusBean(PlaceViewStatusBean.DataStatus.NO_LOGIN, R.layout.layout_no_login));
        status.add(new PlaceViewStatusBean(PlaceViewStatusBean.DataStatus.DATA_EMPTY, R.layout.layout_empty));
        ((FileDetailBinding) binding).refreshLayout.setPlaceLayout(status);
        ((FileDetailBinding) binding).arrowView.setOnClickListener(new ThrottledClickListener() {

            @Override
            public void onSingleClick(View view) {
                ActionLogger.logAction("100003", "1", "click");
                AnalyticsEvents.logEvent("cloudpage_search", "click");
                Router.navigate(requireActivity(), Subscribe.class, Boolean.TRUE, CloudSearchFragment.newInstance());
            }
        });
        ((FileDetailBinding) binding).iconView.setOnClickListener(new ThrottledClickListener() {

            @Override
            public void onSingleClick(View view) {
                ActionLogger.logAction("100001", "", "show");
                AnalyticsEvents.logEvent("newpage_2", "click");
                // Goes through q3 so the storage-permission check runs before the create sheet
                // opens.
                CloudFragment.this.q3("CreateDocument");
            }
        });
        ((FileDetailBinding) binding).refreshLayout.addItemDecoration(new LastItemSpacingDecoration((int) DensityUtils.dpToPx(requireContext(), 68.0F)));
        ((FileDetailBinding) binding).refreshLayout.setOnRefreshListener(this::onUpdateClick);

        mAdapter = new FileListAdapter(new ArrayList<>());
        mAdapter.setListener(new FileListAdapter.FileActionListener() {

            @Override
            public void onItemOpen(int position) {
                viewModel.onShare(mAdapter.getFiles().get(position));
            }

            @Override
            public void onItemDelete(int position) {
                FileEntity entity = mAdapter.getFiles().get(position);
                createViewModel().onDownload(entity);
            }

            @Override
            public void onItemDownload(final int position) {
                // The database query runs on a background scheduler and the result is handled on
                // the main thread; the row is taken at tap time, so a list changed meanwhile does
                // not swap it.
                FileEntity entity = mAdapter.getFiles().get(position);
                Observable.<Boolean>create(observableEmitter -> observableEmitter.onNext(FileListUtils.hasFiles(FileDatabase.getDatabase().fileDao().listByRecycleStatus("1")))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((aBoolean) -> onPermissionResult(entity, aBoolean));
            }

            private void onPermissionResult(FileEntity entity, Boolean aBoolean) throws Throwable {
                if (aBoolean) {
                    viewModel.onDetail(entity);
                } else {
                    ToastUtils.showToast(R.string.file_unavailable);
                }
            }
        });
        ((FileDetailBinding) binding).refreshLayout.setAdapter(mAdapter);
        mLoadingHelper = new LoadingHelper(((FileDetailBinding) binding).dateView);
    }

    private void onUpdateClick(RefreshLayout refreshLayout) {
        ActionLogger.logAction("100003", "3", "click");
        AnalyticsEvents.logEvent("cloudpage_update", "click");
        ((FileDetailBinding) binding).refreshLayout.finishRefresh();
        viewModel.refreshCloudList();
    }

    private void onRetryClick(View view) {
        ((FileDetailBinding) binding).refreshLayout.autoRefresh();
    }

    private void onLoginClick(View view) {
        ActionLogger.logAction("100003", "2", "click");
        AnalyticsEvents.logEvent("cloudpage_login", "click");
        Intent intent = (PathRouter.build("login/activity").getIntent(this));
        // Request code 10 identifies the login result in onActivityResult.
        getActivity().startActivityForResult(intent, 10);
    }

    private void registerEventBus() {
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onMainPageHidden() {
        DialogUtils.showLoadingFragment(getParentFragmentManager(), this::registerEventBus);
    }

    @Override
    public void onMainPageShown() {
        DialogUtils.removeLoadingFragment(getParentFragmentManager());
    }

    @Override
    public void showFileList(boolean outer, List<FileEntity> files) {
        // A missing user takes precedence over the load result; the login placeholder is shown
        // even when files arrived.
        if (UserSession.getInstance().getUserInfo() == null) {
            showLoginState();
        } else {
            if (outer) {
                // Empty but successful loads show the empty placeholder and hide the size label.
                if (files.size() == 0) {
                    ((FileDetailBinding) binding).refreshLayout.setDataStatus(true, PlaceViewStatusBean.DataStatus.DATA_EMPTY);
                    ((FileDetailBinding) binding).sizeView.setVisibility(View.GONE);
                } else {
                    ((FileDetailBinding) binding).sizeView.setVisibility(View.VISIBLE);
                    ((FileDetailBinding) binding).refreshLayout.setDataStatus(false, null);
                }
                // The adapter's own list is changed in place before the notify call, so the
                // adapter keeps the same list instance.
                mAdapter.getFiles().clear();
                mAdapter.getFiles().addAll(files);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.getFiles().clear();
                mAdapter.notifyDataSetChanged();
                ((FileDetailBinding) binding).sizeView.setVisibility(View.GONE);
                ((FileDetailBinding) binding).refreshLayout.setDataStatus(true, PlaceViewStatusBean.DataStatus.INTERNET_ERROR);
                ((FileDetailBinding) binding).refreshLayout.getPlaceView(R.id.retry_view).setOnClickListener(this::onRetryClick);
            }
        }
    }

    private void showLoginState() {
        mAdapter.getFiles().clear();
        mAdapter.notifyDataSetChanged();
        ((FileDetailBinding) binding).sizeView.setVisibility(View.GONE);
        ((FileDetailBinding) binding).refreshLayout.setDataStatus(true, PlaceViewStatusBean.DataStatus.NO_LOGIN);
        ((FileDetailBinding) binding).refreshLayout.getPlaceView(R.id.login_view).setOnClickListener(this::onLoginClick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running rotation so it does not keep going after the view is gone.
        if (mAdapter.getRotateAnimator() != null) {
            mAdapter.getRotateAnimator().cancel();
        }
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only on the first resume; later resumes keep the list already shown.
        if (!mHasLoaded) {
            mHasLoaded = true;
            viewModel.loadFiles();
        }
    }

    @Override
    public void onConnected() {
        viewModel.loadFiles();
    }

    @Override
    public void onDisconnected() {
        showFileList(false, null);
    }

    @Override
    public void showEmpty() {
        mLoadingHelper.show();
    }

    @Override
    public void showDetail(FileEntity entity) {
        q3("MoreOpearte", entity);
    }

    @Override
    public void showShare(FileEntity entity, CloudBean bean) {
        String title = getString(R.string.share_dialog_title);
        String confirm = getString(R.string.share_dialog_confirm);
        String cancel = getString(R.string.share_dialog_cancel);
        DialogUtils.showConfirm(getParentFragmentManager(), title, confirm, cancel, new ConfirmDialogFragment.CancelCallback() {

            @Override
            public void cancel() {
                createViewModel().onFavorite(entity, true);
            }

            @Override
            public void onAction() {
                createViewModel().downloadBean(bean);
            }
        });
    }

    @Override
    public void openFile(File file, String fileType) {
        Uri uri = FileUris.getUriForFile(requireContext(), file);
        OfficeLauncher.copyTemplateTo(requireContext(), uri, fileType);
        OfficeBundle bundle = new OfficeBundle("new_local");
        bundle.setFilePath(file.getAbsolutePath());
        OfficeLauncher.openOfficeFromFragment(this, uri, bundle, 1000);
    }

    @Override
    public void onFolderCreated(String folderName) {
        ThreadUtils.execute(() -> FileDatabase.getDatabase().fileDao().updateDownloadStatus("1", folderName));
    }

    @Override
    public CloudVM createViewModel() {
        return CloudVM.obtainViewModel(this);
    }

    @Override
    public void showRenameDialog(final FileEntity entity, String newName) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setHideCancel(true);
        dialog.setTitleText(newName);
        dialog.setCancelText(getString(R.string.rename_dialog_button));
        dialog.showDialog(getParentFragmentManager());
        dialog.setDismissListener(() -> onCopyFile(entity));
    }

    @Override
    public void openOfficeFile(File file, boolean notOver) {
        OfficeBundle bundle = new OfficeBundle();
        bundle.setFileType("cloud");
        bundle.setFilePath(file.getAbsolutePath());
        bundle.setNotOver(notOver);
        OfficeLauncher.open(this, file, bundle);
    }

    // 由切面织入：先检查存储权限，再执行 handleMoreOperate；方法名供反射读取注解
    @NeedPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void q3(String tag, Object... param) {
        try {
            JoinPoint with = Factory.makeJP(sJoinPointFactory, this, this, tag, param);
            PermissionAspect aspectOf = PermissionAspect.getInstance();
            // Bundles the fragment, arguments and join point so that the aspect can proceed into
            // handleMoreOperate once permission is granted.
            ProceedingJoinPoint proceedingJoinPoint = new CloudInvocation(new Object[]{this, tag, param, with}).linkClosureAndJoinPoint(69648);
            // The annotation is read by reflection once and then cached; the string "q3" must
            // match this method's name and parameters or getDeclaredMethod throws.
            Annotation annotation = sAnnotation;
            if (annotation == null) {
                annotation = CloudFragment.class.getDeclaredMethod("q3", new Class[]{String.class, Object[].class}).getAnnotation(NeedPermission.class);
                sAnnotation = annotation;
            }
            aspectOf.checkPermission(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            // Rethrows checked exceptions from the aspect unchanged without declaring them.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrownable) throws T {
        // The unchecked cast lets any Throwable escape; the return type only lets callers write
        // throw.
        throw (T) thrownable;
    }

    @Override
    public void onItemSelected(int position) {
        // Positions follow the share sheet order: 0 creates docx, 1 creates xlsx, and anything
        // else opens import.
        switch (position) {
            case 0:
                ActionLogger.logAction("100001", "1", "click");
                viewModel.onCreateFolder("docx");
                break;
            case 1:
                ActionLogger.logAction("100001", "2", "click");
                viewModel.onCreateFolder("xlsx");
                break;
            default:
                PathRouter.build("office/ImportFileActivity").navigation(requireContext());
                break;
        }
    }

    private void onCopyFile(FileEntity entity) {
        viewModel.onMove(entity);
    }

    @Override
    public void onFileMoved(FileEntity file, String folderName) {
        // Drops the extension; a name with no dot makes pos -1, and substring then throws.
        int pos = folderName.lastIndexOf(".");
        folderName = folderName.substring(0, pos);
        viewModel.onRename(file, folderName);
    }

    @Override
    public void onFileRenamed(FileEntity fileEntity, String name) {
        viewModel.onCopy(fileEntity, name);
    }

    @Override
    public void onFileDeleted(FileEntity fileEntity) {
        viewModel.onDelete(fileEntity);
    }

    public static final void handleMoreOperate(CloudFragment _this, String type, Object[] p1, JoinPoint aj) {
        // Tags must match the strings passed to q3 exactly, including the spelling "MoreOpearte";
        // an unknown tag does nothing.
        switch (type) {
            case "CreateDocument": {
                ShareSheetDialog dialog = ShareSheetDialog.newInstance();
                dialog.setListener(_this);
                dialog.showDialog(_this.getParentFragmentManager());
                break;
            }
            case "MoreOpearte": {
                // Expects a FileEntity as the first extra argument; calling without one throws.
                MoreActionsDialog dialog = MoreActionsDialog.newInstance((FileEntity) p1[0], true);
                dialog.setListener(_this);
                dialog.showDialog(_this.getParentFragmentManager());
                break;
            }
        }

    }

}
