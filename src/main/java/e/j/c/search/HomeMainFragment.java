/*
 * Shows the home list of files and routes the actions on those files. initView wires the refresh
 * list, the adapter's item callbacks and the header clicks, then calls onLoggedIn to load user
 * info and files. The view model reports back through the CloudView, FileActionListener and
 * MainPageListener callbacks, such as showList, showMoreActions and openDocument. Opening a file
 * and showing a menu both pass through a storage-permission check: openFile and showFragmentByTag
 * pack their arguments into an AroundClosure and hand it to PermissionAspect, and the real work
 * runs in the static openEntityAt and handleMenuAction. onDestroyView stops the adapter's rotate
 * animator and the HTTP requests tagged with this fragment.
 */
package e.j.c.search;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.file.db.FileDatabase;
import app.base.ui.BaseMvvmFragment;
import app.AppContext;
import app.util.ContextUtils;
import app.util.ThreadUtils;
import app.util.ToastUtils;
import app.util.click.ThrottledClickListener;
import app.dialog.ConfirmDialogFragment;
import app.dialog.DialogUtils;
import app.util.document.FileUris;
import app.common.listener.FileActionListener;
import app.common.listener.MainPageListener;
import app.common.listener.NetworkStateListener;
import app.common.listener.Subscribe;
import app.stats.ActionLogger;
import app.stats.AnalyticsEvents;
import app.office.common.util.FileListUtils;
import app.util.document.OfficeLauncher;
import app.office.common.util.PlaceHolder;
import app.stats.Router;
import app.stats.UserSession;
import app.dialog2.LastItemSpacingDecoration;
import app.dialog2.MoreActionsDialog;
import app.dialog2.ShareSheetDialog;
import app.office.home.R;
import app.home.list.FileAdapter;
import app.file.contract.CloudContract;
import app.databinding.HomeFragmentMainLayoutBinding;
import ui.dialog.ConfirmDialog;
import permission.aspect.NeedPermission;
import permission.aspect.PermissionAspect;
import permission.aspect.PermissionRequest;
import uikit.DensityUtils;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.bean.CloudBean;
import com.ls.common.bean.UserBean;
import com.ls.common.office.OfficeBundle;
import com.ls.common.widget.refresh.PlaceViewStatusBean;
import com.ls.home.activity.ImportFileActivity;
import com.ls.home.viewmodel.HomeFragmentVM;
import com.umeng.socialize.bean.SHARE_MEDIA;

import e.d.a.PathRouter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public class HomeMainFragment extends BaseMvvmFragment<HomeFragmentMainLayoutBinding, HomeFragmentVM>
        implements ShareSheetDialog.ItemSelectListener, FileActionListener, CloudContract.CloudView,
        NetworkStateListener,
        MainPageListener {

    /**
     * Static join-point descriptions for the two permission-checked methods. initJoinPoints builds
     * them once in the static initializer, and Factory.makeJP reads them on every call.
     */
    private static JoinPoint.StaticPart openFileJoinPoint = null;
    /**
     * The NeedPermission annotation of openFile, looked up by reflection on the first call and
     * cached here so later calls skip reflection; showFragmentAnnotation does the same for
     * showFragmentByTag.
     */
    private static Annotation openFileAnnotation;
    private static JoinPoint.StaticPart showFragmentJoinPoint = null;
    private static Annotation showFragmentAnnotation;
    /**
     * Holds the rows of the refresh layout. Positions passed to the item callbacks index into its
     * getFiles() list, and showList replaces that list's contents in place.
     */
    private FileAdapter adapter;
    /**
     * Wraps the title view. It is created at the end of initView and dismissed when a cloud
     * response arrives in onResponse.
     */
    private PlaceHolder placeHolder;

    static {
        // Must run before any instance call, because openFile and showFragmentByTag pass the
        // static parts it fills to Factory.makeJP.
        initJoinPoints();
    }

    public static HomeMainFragment newInstance() {
        return new HomeMainFragment();
    }

    /**
     * Stops the pull-to-refresh spinner first, then asks the view model to reload. Both the pull
     * gesture (through handleUpdateClick) and outside callers use this path.
     */
    public void refreshFileList() {
        binding.refreshLayout.finishRefresh();
        viewModel.onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_main_layout;
    }

    /**
     * Called by the ShareSheetDialog that handleMenuAction shows for the CreateDocument tag. The
     * extension string is all the view model receives to choose the kind of document.
     */
    @Override
    public void onItemSelected(int type) {
        // Types 0 and 1 create documents; any other type opens import.
        switch (type) {
            case 0:
                ActionLogger.log("100001", "1", "click");
                AnalyticsEvents.logEvent("newpage_word", "click");
                viewModel.createDocument("docx");
                break;
            case 1:
                ActionLogger.log("100001", "2", "click");
                AnalyticsEvents.logEvent("newpage_excel", "click");
                viewModel.createDocument("xlsx");
                break;
            default:
                AnalyticsEvents.logEvent("newpage_Import", "click");
                startActivity(new Intent(requireContext(), ImportFileActivity.class));
                break;
        }
    }

    @Override
    public void initView() {
        createViewModel().setupBinding(this);
        adapter = new FileAdapter(new ArrayList<>());
        binding.refreshLayout.setOnRefreshListener(this::handleUpdateClick);
        // Adds 68 dp of spacing after the last row; dp2px converts it to pixels for the screen
        // density.
        binding.refreshLayout.addItemDecoration(new LastItemSpacingDecoration((int) DensityUtils.dp2px(getContext(), 68)));

        binding.refreshLayout.setAdapter(adapter);
        // Maps each data status to its placeholder layout. showList picks DATA_EMPTY for an empty
        // list, and INTERNET_ERROR is registered here for network failures.
        ArrayList<PlaceViewStatusBean> statusBeans = new ArrayList<>();
        statusBeans.add(new PlaceViewStatusBean(PlaceViewStatusBean.DataStatus.DATA_EMPTY, R.layout.layout_place_empty));
        statusBeans.add(new PlaceViewStatusBean(PlaceViewStatusBean.DataStatus.INTERNET_ERROR,
                R.layout.layout_place_network_error));
        binding.refreshLayout.setPlaceLayout(statusBeans);

        adapter.setItemListener(new FileAdapter.FileItemListener() {
            @Override
            public void onOpen(int position) {
                // Goes through the permission-checked openFile instead of opening the file
                // directly.
                openFile(position);
            }

            @Override
            public void onMore(int position) {

                AnalyticsEvents.logEvent("homepage_more", "click");
                // Reads the adapter's current list, so position must still be valid for it when
                // the tap arrives.
                FileEntity file = adapter.getFiles().get(position);
                createViewModel().openMoreActions(file);
            }

            @Override
            public void onDownload(int position) {

                // A null user means no login. The login screen opens for a result with request
                // code 10, and nothing is downloaded.
                if (UserSession.getInstance().getUserInfo() == null) {
                    Intent intent = PathRouter.build("login/activity")
                            .getIntent(HomeMainFragment.this);
                    getActivity().startActivityForResult(intent, 10);
                } else {
                    // When offline, a toast is shown and the handler returns before the list is
                    // touched.
                    if (!ContextUtils.isNetworkAvailable(AppContext.get())) {
                        ToastUtils.showToast(R.string.network_unavailable);
                        return;
                    }
                    List<FileEntity> files = adapter.getFiles();
                    // Guards the lookup when the list is empty; a non-empty list still relies on
                    // position being in range.
                    if (FileListUtils.hasFiles(files)) {

                        FileEntity entity = adapter.getFiles().get(position);
                        viewModel.download(entity);
                    } else {
                        ToastUtils.showToast(R.string.file_list_empty);
                    }
                }
            }

            @Override
            public void onUpload(int position) {
                // Uses the same login, network and empty-list checks as onDownload, in the same
                // order.
                if (UserSession.getInstance().getUserInfo() == null) {
                    Intent intent = PathRouter.build("login/activity")
                            .getIntent(HomeMainFragment.this);
                    getActivity().startActivityForResult(intent, 10);
                } else {
                    if (!ContextUtils.isNetworkAvailable(AppContext.get())) {
                        ToastUtils.showToast(R.string.network_unavailable);
                        return;
                    }

                    List<FileEntity> files = adapter.getFiles();
                    if (FileListUtils.hasFiles(files)) {
                        // Mark the file state off the main thread, then upload on the main thread
                        FileEntity entity = adapter.getFiles().get(position);
                        Observable.create(emitter -> {

                                    FileDatabase.getDatabase().fileDao().updateUploadStatus(entity.fileId, "3");
                                    emitter.onNext(1);
                                }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(updated -> {
                                    // Upload starts only after the io-thread status write has
                                    // emitted. The database therefore already holds the new upload
                                    // status when the transfer begins.
                                    viewModel.upload(entity);
                                });
                    } else {
                        ToastUtils.showToast(R.string.file_list_empty);
                    }
                }
            }
        });

        // Opens the create-document sheet through showFragmentByTag, which checks storage
        // permission before handleMenuAction shows the sheet.
        binding.icon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {

                ActionLogger.log("100001", "", "show");
                AnalyticsEvents.logEvent("newpage_1", "click");

                showFragmentByTag("CreateDocument");
            }
        });
        // Calling this once at setup loads the user info and the list, just as a login does.
        onLoggedIn();

        binding.spacer.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {

                ActionLogger.log("100000", "1", "click");
                AnalyticsEvents.logEvent("homepage_search", "click");
                // Opens the search screen through Router with a new SearchFragment instance.
                Router.navigate(getActivity(), Subscribe.class, true, SearchFragment.newInstance());
            }
        });
        placeHolder = new PlaceHolder(binding.title);
    }

    @Override
    public HomeFragmentVM createViewModel() {
        return HomeFragmentVM.create(this);
    }

    /**
     * Pull-to-refresh handler: it logs the click, then reuses refreshFileList.
     */
    private void handleUpdateClick(RefreshLayout refreshLayout) {
        ActionLogger.log("100000", "2", "click");
        AnalyticsEvents.logEvent("homepage_update", "click");
        refreshFileList();
    }

    @Override
    public void showList(List<FileEntity> files) {
        // An empty list shows the DATA_EMPTY placeholder. The adapter is still cleared below, so
        // rows from an earlier list do not stay on screen behind it.
        if (files.size() == 0) {
            binding.refreshLayout.setDataStatus(true, PlaceViewStatusBean.DataStatus.DATA_EMPTY);
        } else {
            binding.refreshLayout.setDataStatus(false, null);
        }
        // Refills the adapter's own list instead of swapping in a new one, so item callbacks index
        // the new data. A full notify then redraws every row.
        adapter.getFiles().clear();
        adapter.getFiles().addAll(files);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreActions(FileEntity file) {
        // Routes through the permission check, with the file as the single extra argument that
        // handleMenuAction reads as params[0].
        showFragmentByTag("MoreOpearte", file);
    }

    @Override
    public void showNewerVersionDialog(FileEntity file, CloudBean bean) {

        // Cancel opens the stored copy with notOver set; the action downloads the cloud bean's file.
        DialogUtils.showConfirm(getParentFragmentManager(), getString(R.string.conflict_title), getString(R.string.conflict_message),
                getString(R.string.conflict_confirm),
                new ConfirmDialogFragment.CancelCallback() {
                    @Override
                    public void cancel() {
                        createViewModel().openStored(file, true);
                    }

                    @Override
                    public void onAction() {
                        createViewModel().downloadBean(bean);
                    }
                });
    }

    @Override
    public void showErrorDialog(FileEntity item, String message) {

        // Shows the message as the dialog title, with the cancel button hidden.
        ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
        confirmDialogFragment.setHideCancel(true);
        confirmDialogFragment.setTitleText(message);
        confirmDialogFragment.setCancelText(getString(R.string.got_it));
        confirmDialogFragment.showDialog(getParentFragmentManager());
        // The listener is set after showDialog; the local delete runs on any dismissal, not only on the
        // button.
        confirmDialogFragment.setDismissListener(() -> removeMissingFile(item));
    }

    /**
     * Removes only the local record, through the view model, once the error dialog has closed.
     */
    private void removeMissingFile(FileEntity item) {

        viewModel.deleteLocal(item);
    }

    @PermissionRequest
    public void showConfirmDialog() {

        // Passes a null callback, so the dialog's confirm button only dismisses it; its settings
        // button still opens the permission settings.
        ConfirmDialog.show(getParentFragmentManager(), (ConfirmDialog.ConfirmCallback) null);
    }

    @Override
    public void onSavedToLocal(String fileId) {
        // Runs the download-status update on a worker thread through ThreadUtils, keeping the
        // database write off the UI thread.
        ThreadUtils.execute(() -> FileDatabase.getDatabase().fileDao().updateDownloadStatus("1", fileId));
    }

    @Override
    public void onUploadFinished(String fileId) {

        ThreadUtils.execute(() -> FileDatabase.getDatabase().fileDao().updateUploadStatus(fileId, "1"));
    }

    @Override
    public void onResponse(BaseResponse<List<CloudBean>> response) {
        // Any cloud response, success or failure, hides the title placeholder; the response body
        // is not read here.
        placeHolder.dismiss();
    }

    /**
     * Cancels every OkHttp request tagged with this fragment. It serves as the loading dialog's
     * cancel action, and onDestroyView makes the same call.
     */
    private void cancelRequests() {
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onFileShared(FileEntity item, String action) {
        // Actions other than these two are ignored.
        switch (action) {
            case "share_wx":
                viewModel.share(item, SHARE_MEDIA.WEIXIN);
                break;
            case "share_qq":
                viewModel.shareToQq(item);
                break;
        }
    }

    @Override
    public void onFileRenamed(FileEntity file, String newName) {
        viewModel.rename(file, newName);
    }

    @Override
    public void onFileDeleted(FileEntity file) {

        viewModel.delete(file);
    }

    @Override
    public void openNewDocument(File file, String fileType) {

        OfficeBundle bundle = new OfficeBundle("new_local");
        bundle.setFilePath(file.getAbsolutePath());

        // The template is copied into the file's content URI before the editor opens it. Request
        // code 1000 identifies the editor's result.
        Uri fileUri = FileUris.getUriForFile(requireContext(), file);
        OfficeLauncher.copyTemplateTo(requireContext(), fileUri, fileType);
        OfficeLauncher.openOfficeFromFragment(this, fileUri, bundle, 1000);
    }

    @Override
    public void openDocument(File file, String storageType, boolean notOver) {

        OfficeBundle bundle = new OfficeBundle();
        // Both carry the path (the editor reads it on close); cloud files also the notOver flag.
        bundle.setFilePath(file.getAbsolutePath());
        // A storageType of "1" counts as local. Any other value, null included, counts as cloud,
        // because equals is called on the literal.
        if ("1".equals(storageType)) {
            bundle.setFileType("local");
        } else {

            bundle.setFileType("cloud");
            bundle.setNotOver(notOver);
        }

        OfficeLauncher.open(this, file, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter may hold a running rotate animation; cancelling it here keeps it from
        // outliving the view.
        if (adapter.getRotateAnimator() != null) {
            adapter.getRotateAnimator().cancel();
        }

        // Same cancel as cancelRequests, so no tagged response is delivered after the view is
        // gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onDownloadFinished() {
        // Pairs with onDownloadStarted and removes the loading dialog it showed.
        DialogUtils.removeLoadingFragment(getParentFragmentManager());
    }

    @Override
    public void onDownloadStarted() {

        // Shows a loading dialog whose cancel action aborts this fragment's tagged requests.
        DialogUtils.showLoadingFragment(getParentFragmentManager(), this::cancelRequests);
    }

    @Override
    public void onLoggedIn() {
        // On login the header is refreshed, the list is loaded, and then a refresh is triggered.
        // Logout reloads the list without the extra refresh and updates the header afterwards.
        updateUserInfo();
        createViewModel().loadFileList();
        viewModel.onRefresh();
    }

    @Override
    public void onLoggedOut() {
        createViewModel().loadFileList();
        updateUserInfo();
    }

    private void updateUserInfo() {

        UserBean userBean = UserSession.getInstance().getUserInfo();
        // getActivity() can be null when the fragment is detached; the logged-out view is shown then too.
        if (userBean != null && getActivity() != null) {

            // The avatar is 35 dp square, converted to pixels for loadImage.
            int size = (int) DensityUtils.dp2px(getActivity(), 35);
            binding.leftImageText.loadImage(userBean.getHeadImgUrl(), size, size);
            binding.leftImageText.setTextWithSize(userBean.getNickname(), 16);
        } else {

            binding.leftImageText.setImageResource(R.mipmap.ic_default_avatar);
            binding.leftImageText.setTextWithSize(getResources().getString(R.string.not_logged_in), 22);
        }
    }

    // Woven by the permission aspect; the original body runs in openEntityAt
    @NeedPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    private void openFile(final int index) {
        try {
            // Builds the runtime join point from the static part, with this as both this and
            // target and the boxed index as the argument.
            JoinPoint joinPoint = Factory.makeJP(openFileJoinPoint, this, this, Conversions.intObject(index));
            PermissionAspect aspect = PermissionAspect.getInstance();
            // The order must match OpenFileAction.run: fragment, boxed index, then join point.
            Object[] state = {this, Conversions.intObject(index), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new OpenFileAction(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = openFileAnnotation;
            // The reflective lookup names int.class so it matches openFile's parameter; a failed
            // lookup throws and is rethrown below.
            if (annotation == null) {
                annotation = HomeMainFragment.class.getDeclaredMethod("openFile", int.class)
                        .getAnnotation(NeedPermission.class);
                openFileAnnotation = annotation;
            }
            // The aspect receives the closure and the annotation's permission list; openEntityAt
            // runs only if the aspect proceeds with the join point.
            aspect.checkPermission(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged instead of being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    private static void initJoinPoints() {
        // Factory records the source name and the declaring class for the static parts built
        // below.
        Factory factory = new Factory("HomeMainFragment.java", HomeMainFragment.class);

        // The signatures name openFile and showFragmentByTag on another class name.
        openFileJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openFile", "com.ls.home.fragment.HomeMainFragment", "int", "position",
                        "", "void"),
                192);
        showFragmentJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("81", "showFragmentByTag", "com.ls.home.fragment.HomeMainFragment",
                        "java.lang.String:[Ljava.lang.Object;", "tag:params", "", "void"),
                202);
    }

    /**
     * Runs once the permission check lets openFile proceed. It takes the file at pos from the
     * fragment's current adapter list and asks the view model to open it, so pos must still index
     * that list.
     */
    public static final void openEntityAt(final HomeMainFragment fragment, final int pos,
                                          JoinPoint joinPoint) {
        FileEntity file = fragment.adapter.getFiles().get(pos);
        fragment.viewModel.open(file);
    }

    // Woven by the permission aspect; the original body runs in handleMenuAction
    @NeedPermission(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showFragmentByTag(String tag, Object... params) {
        try {
            // params arrives as the varargs array, so the third state entry is an Object[] even
            // when no extras were given (a zero-length array).
            JoinPoint joinPoint = Factory.makeJP(showFragmentJoinPoint, this, this, tag, params);
            PermissionAspect aspect = PermissionAspect.getInstance();
            // The order must match HandleMenuAction.run: fragment, tag, params, then join point.
            Object[] state = {this, tag, params, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new HandleMenuAction(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = showFragmentAnnotation;
            if (annotation == null) {
                // The reflective lookup must match the showFragmentByTag signature exactly, varargs as Object[].
                annotation = HomeMainFragment.class.getDeclaredMethod("showFragmentByTag", String.class, Object[].class)
                        .getAnnotation(NeedPermission.class);
                showFragmentAnnotation = annotation;
            }
            // handleMenuAction runs only if the aspect proceeds with the closure.
            aspect.checkPermission(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Shows the dialog named by tag, with the fragment as its listener. Tags other than the two
     * cases do nothing, and a null tag throws a NullPointerException at the string switch.
     */
    public static final void handleMenuAction(final HomeMainFragment fragment, String tag,
                                              Object[] params, JoinPoint joinPoint) {
        switch (tag) {
            case "CreateDocument":

                // The share sheet reports the chosen type back through onItemSelected.
                ShareSheetDialog dialog = ShareSheetDialog.newInstance();
                dialog.setListener(fragment);
                dialog.showDialog(fragment.getParentFragmentManager());
                break;
            case "MoreOpearte":

                // "MoreOpearte" must be passed a FileEntity as its first extra argument; the key's
                // spelling must match the call in showMoreActions.
                MoreActionsDialog actions = MoreActionsDialog.newInstance((FileEntity) params[0], "2".equals(((FileEntity) params[0]).storageType));
                // The fragment receives the dialog's rename, delete and share choices through its
                // FileActionListener methods.
                actions.setListener(fragment);
                actions.showDialog(fragment.getParentFragmentManager());
                break;
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast never fails and the original throwable propagates. The
        // RuntimeException return type lets callers write throw sneakyThrow(t) so that nothing
        // follows the call.
        throw (T) thrown;
    }
}
