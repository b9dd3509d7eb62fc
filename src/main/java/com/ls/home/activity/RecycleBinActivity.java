/*
 * Shows the recycle bin as a list of local file entries and lets the user restore them or delete
 * them for good. initData sets this activity as the view model's listener, builds the adapter,
 * then asks RecycleBinVM to load, and the answer comes back through onFileListLoaded. An entry's
 * more action opens RecycleBinDialog, and its local choices reach restore or completedDelete.
 * These pass a closure and the method's NeedPermission annotation to PermissionAspect, and the
 * static overloads taking the activity call the view model. Success returns through onRestored or
 * onDeleted, and both reload the list.
 */
package com.ls.home.activity;

import android.os.Bundle;

import com.quaritor.base.db.FileEntity;
import com.quaritor.doc.bean.RecycleBinBean;
import com.ls.common.bean.CloudBean;
import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;
import com.ls.home.R;
import com.ls.home.viewmodel.RecycleBinVM;
import com.ls.home.widget.refresh.PlaceViewStatusBean;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.util.LiveDataStore;
import app.base.ui.BaseMvvmActivity;
import uikit.DensityUtils;
import app.filelist.adapter.RecycleBinAdapter;
import app.feature.home.closure.CompletedDeleteClosure;
import app.feature.home.closure.RestoreClosure;
import app.feature.home.databinding.ActivityRecycleBinBinding;
import app.recycle.RecycleBinDialog;
import app.feature.home.vm.FileListCallback;
import app.office.shared.util.AppViewModelFactory;
import permission.aspect.NeedPermission;
import permission.aspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * description:回收箱
 */
public class RecycleBinActivity extends BaseMvvmActivity implements FileListCallback, RecycleBinDialog.Listener {
    /**
     * Filled on first use from the NeedPermission annotation of restore(FileEntity) and reused
     * afterwards, so the reflective lookup runs once per process.
     */
    public static Annotation restoreAnnotation;
    public static Annotation completedDeleteAnnotation;
    /**
     * Built once in the static block and passed to Factory.makeJP on every restore call to
     * describe the intercepted method.
     */
    public static final JoinPoint.StaticPart restoreStaticPart;
    public static final JoinPoint.StaticPart completedDeleteStaticPart;
    /**
     * Created in initData before the first load, because onFileListLoaded reads it and would fail
     * if it were still null.
     */
    public RecycleBinAdapter adapter;

    static {
        // Describes the two public single-argument void methods by name, declaring class,
        // parameter type and parameter name, for the join points created in restore and
        // completedDelete.
        Factory factory = new Factory("RecycleBinActivity.java", RecycleBinActivity.class);
        restoreStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "restore", "com.ls.home.activity.RecycleBinActivity", "com.quaritor.base.db.FileEntity",
                "entity", "", "void"), 81);
        completedDeleteStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "completedDelete", "com.ls.home.activity.RecycleBinActivity",
                "com.quaritor.base.db.FileEntity", "entity", "", "void"), 90);
    }

    /**
     * Called by RecycleBinVM after a successful load; the items come from the model's
     * buildItemList, so the adapter holds RecycleBinBean rows, not FileEntity.
     */
    @Override
    public void onFileListLoaded(List<FileEntity> list) {
        // A null or empty list empties the adapter and shows the empty placeholder.
        if (list == null || list.size() == 0) {
            // Clearing before notifying keeps the adapter and the list in step, so rows from an
            // earlier load do not stay behind the placeholder.
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
            ((ActivityRecycleBinBinding) binding).refreshLayout.updatePlaceView(true, PlaceViewStatusBean.DataStatus.DATA_EMPTY);
        } else {
            ((ActivityRecycleBinBinding) binding).refreshLayout.setBackground(DensityUtils.getDrawable(this, android.R.color.white));
            ((ActivityRecycleBinBinding) binding).refreshLayout.updatePlaceView(false, null);
            // The list is replaced in full rather than merged, so an entry that is gone after a
            // restore or delete drops out.
            adapter.getItems().clear();
            adapter.getItems().addAll(((RecycleBinVM) viewModel).model.buildItemList(null, list));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads the bin and sets the shared "uri" LiveData to 0, so any other screen observing that
     * key through LiveDataStore gets an update.
     */
    @Override
    public void onRestored() {
        ((RecycleBinVM) viewModel).loadList();
        LiveDataStore.getInstance().getOrCreate("uri", Integer.class).setValue(0);
    }

    @Override
    public void initLayout() {
        setLayout(R.layout.activity_recycle_bin, true, true);
    }

    /**
     * Order matters: the listener must be set before loadList, because the view model calls
     * listener.onFileListLoaded and a null listener would throw.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (titleBar != null)
            titleBar.setCenterAction(getResources().getString(R.string.recycle_bin_title), null);
        ((RecycleBinVM) viewModel).listener = this;
        ((ActivityRecycleBinBinding) binding).refreshLayout.setEnableRefresh(false);
        ((ActivityRecycleBinBinding) binding).refreshLayout.setEnableLoadMore(false);
        // Only DATA_EMPTY has a placeholder layout, which matches the one status that
        // onFileListLoaded passes to updatePlaceView.
        List<PlaceViewStatusBean> list = new ArrayList<>();
        list.add(new PlaceViewStatusBean(PlaceViewStatusBean.DataStatus.DATA_EMPTY, R.layout.layout_place_empty));
        ((ActivityRecycleBinBinding) binding).refreshLayout.setPlaceLayout(list);
        adapter = new RecycleBinAdapter(new ArrayList<>());
        adapter.setListener(new RecycleBinAdapter.RecycleBinActionListener() {
            @Override
            public void onItemRestore(int position) {

            }
            @Override
            public void onItemDownload(int position) {

            }
            // The position must still index the adapter's items. The bean travels to the dialog as
            // a Serializable under "bundle_key", and the dialog reports back through this
            // activity's Listener methods.
            @Override
            public void onItemMore(int position) {
                RecycleBinBean entity = adapter.getItems().get(position);
                RecycleBinDialog dialog = new RecycleBinDialog();
                Bundle args = new Bundle();
                args.putSerializable("bundle_key", entity);
                dialog.setArguments(args);
                dialog.setListener(RecycleBinActivity.this);
                dialog.showDialog(getSupportFragmentManager());
            }
        });
        ((ActivityRecycleBinBinding) binding).refreshLayout.setAdapter(adapter);
        ((RecycleBinVM) viewModel).loadList();
    }

    /**
     * Builds the same key that ViewModelProvider uses for its default get(Class), so the instance
     * kept in this activity's ViewModelStore is returned again after a configuration change
     * instead of a new one being made.
     */
    @Override
    public MvvmBaseViewModel createViewModel() {
        AppViewModelFactory factory = new AppViewModelFactory();
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = RecycleBinVM.class.getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes, so without this check the
        // key would end in "null".
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Reuse the stored instance for this key, or create and store a new one
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        return new ViewModelProvider(viewModelStore, factory).get(key, RecycleBinVM.class);
    }

    @Override
    public void onDeleted() {
        ((RecycleBinVM) viewModel).loadList();
    }

    // The dialog's choices for a local entry run the woven restore and completedDelete.
    @Override
    public void onRecoverLocal(FileEntity entity) {
        // The checked exception can only come from the getDeclaredMethod lookup in restore; it is
        // rethrown unchecked because the dialog's Listener method cannot declare it.
        try {
            restore(entity);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onDeleteLocal(FileEntity entity) {
        try {
            completedDelete(entity);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    // This screen lists local entries only.
    @Override
    public void onRecoverCloud(CloudBean bean) {
    }

    @Override
    public void onDeleteCloud(CloudBean bean) {
    }

    // The bodies of completedDelete and restore, run by the closures after the permission check.
    public static void completedDelete(RecycleBinActivity activity, FileEntity entity, JoinPoint joinPoint) {
        ((RecycleBinVM) activity.viewModel).completedDelete(entity);
    }

    public static void restore(RecycleBinActivity activity, FileEntity entity, JoinPoint joinPoint) {
        ((RecycleBinVM) activity.viewModel).restore(entity);
    }

    // The work runs in CompletedDeleteClosure once the permission aspect has checked the storage permissions
    @NeedPermission({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    public void completedDelete(FileEntity entity) throws NoSuchMethodException {
        // The join point carries this activity as both this and target, plus the entity as its
        // argument.
        JoinPoint joinPoint = Factory.makeJP(completedDeleteStaticPart, this, this, entity);
        PermissionAspect aspect = PermissionAspect.getInstance();
        Object[] args = {this, entity, joinPoint};
        // The closure is given the activity, the entity and the join point, the same values the
        // static completedDelete takes, so the aspect can proceed into it.
        ProceedingJoinPoint proceedingJoinPoint = new CompletedDeleteClosure(args).linkClosureAndJoinPoint(69648);
        Annotation annotation = RecycleBinActivity.completedDeleteAnnotation;
        // First call only: reads NeedPermission from the instance method by reflection and caches
        // it in the static field.
        if (annotation == null) {
            annotation = RecycleBinActivity.class.getDeclaredMethod("completedDelete", FileEntity.class).getAnnotation(NeedPermission.class);
            RecycleBinActivity.completedDeleteAnnotation = annotation;
        }
        // Whether the delete runs is decided inside checkPermission; this method itself never
        // touches the view model.
        aspect.checkPermission(proceedingJoinPoint, (NeedPermission) annotation);
    }

    // The work runs in RestoreClosure once the permission aspect has checked the storage permissions
    @NeedPermission({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    public void restore(FileEntity entity) throws NoSuchMethodException {
        JoinPoint joinPoint = Factory.makeJP(restoreStaticPart, this, this, entity);
        PermissionAspect aspect = PermissionAspect.getInstance();
        Object[] args = {this, entity, joinPoint};
        // Same pattern as completedDelete, but the closure performs the restore.
        ProceedingJoinPoint proceedingJoinPoint = new RestoreClosure(args).linkClosureAndJoinPoint(69648);
        // Uses its own cache field, because restore and completedDelete carry separate annotation
        // instances.
        Annotation annotation = RecycleBinActivity.restoreAnnotation;
        if (annotation == null) {
            annotation = RecycleBinActivity.class.getDeclaredMethod("restore", FileEntity.class).getAnnotation(NeedPermission.class);
            RecycleBinActivity.restoreAnnotation = annotation;
        }
        aspect.checkPermission(proceedingJoinPoint, (NeedPermission) annotation);
    }
}
