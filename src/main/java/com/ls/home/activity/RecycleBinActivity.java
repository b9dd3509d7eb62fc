package com.ls.home.activity;

import android.os.Bundle;

import com.quaritor.base.db.FileEntity;
import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;
import com.ls.home.viewmodel.RecycleBinVM;
import com.ls.home.widget.refresh.PlaceViewStatusBean;

import d.n.q;
import d.n.r;

import app.base.common.bus.LiveDataBus;
import app.base.core.mvvm.view.BaseMvvmActivity;
import app.feature.home.DrawableUtils;
import app.feature.home.adapter.RecycleBinAdapter;
import app.feature.home.closure.CompletedDeleteClosure;
import app.feature.home.closure.RestoreClosure;
import app.feature.home.databinding.ActivityRecycleBinBinding;
import app.feature.home.dialog.RecycleOperateDialog;
import app.feature.home.vm.FileListCallback;
import app.feature.home.vm.ViewModelFactory;
import app.feature.permission.aop.NeedPermission;
import app.feature.permission.aop.PermissionAspect;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * description:回收箱
 */
public class RecycleBinActivity extends BaseMvvmActivity implements FileListCallback, RecycleOperateDialog.Callback {
    public static Annotation restoreAnnotation;
    public static Annotation completedDeleteAnnotation;
    public static final j.a.a.a.a_2 restoreStaticPart;
    public static final j.a.a.a.a_2 completedDeleteStaticPart;
    public RecycleBinAdapter adapter;

    static {
        // These static parts describe restore and completedDelete for the permission aspect; the
        // trailing numbers are the source lines recorded in them.
        j.a.b.b.b factory = new j.a.b.b.b("RecycleBinActivity.java", RecycleBinActivity.class);
        restoreStaticPart = factory.d("method-execution",
                factory.c("1", "restore", "com.ls.home.activity.RecycleBinActivity", "com.quaritor.base.db.FileEntity",
                "entity", "", "void"), 81);
        completedDeleteStaticPart = factory.d("method-execution",
                factory.c("1", "completedDelete", "com.ls.home.activity.RecycleBinActivity",
                "com.quaritor.base.db.FileEntity", "entity", "", "void"), 90);
    }

    @Override
    public void onFileListLoaded(List<FileEntity> list) {
        // A null or empty list shows the empty placeholder and leaves the adapter's old rows as
        // they are.
        if (list == null || list.size() == 0) {
            ((ActivityRecycleBinBinding) binding).refreshLayout.showPlaceView(true, PlaceViewStatusBean.DataStatus.DATA_EMPTY);
        } else {
            ((ActivityRecycleBinBinding) binding).refreshLayout.setBackground(DrawableUtils.getDrawable(this, android.R.color.white));
            ((ActivityRecycleBinBinding) binding).refreshLayout.showPlaceView(false, null);
            // The list is replaced in full, not merged, so a reload never duplicates entries.
            adapter.data.clear();
            adapter.data.addAll(list);
            adapter.a_4.b();
        }
    }

    @Override
    public void onRestored() {
        ((RecycleBinVM) viewModel).loadList();
        // Posting 0 on the "uri" channel tells other listeners that a file has come back out of
        // the bin.
        LiveDataBus.INSTANCE.with("uri").i(0);
    }

    @Override
    public void initLayout() {
        setLayout(2131427378, true, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (titleBar != null)
            titleBar.setTitle(getResources().getString(2131624025), null);
        ((RecycleBinVM) viewModel).listener = this;
        ((ActivityRecycleBinBinding) binding).refreshLayout.B = false;
        ((ActivityRecycleBinBinding) binding).refreshLayout.w(false);
        List<PlaceViewStatusBean> list = new ArrayList<>();
        // Only the empty state has a placeholder layout, and onFileListLoaded shows nothing else.
        list.add(new PlaceViewStatusBean(PlaceViewStatusBean.DataStatus.DATA_EMPTY, 2131427394));
        ((ActivityRecycleBinBinding) binding).refreshLayout.setPlaceLayout(list);
        adapter = new RecycleBinAdapter(new ArrayList<>());
        adapter.onItemClickListener = new RecycleBinAdapter.OnItemClickListener() {
            @Override
            public void onItemLongClick(int position) {

            }
            @Override
            public void onItemClick(int position) {
                // The position is read when the click happens, so it refers to the list as it
                // stands after the latest reload.
                FileEntity entity = adapter.data.get(position);
                RecycleOperateDialog v = new RecycleOperateDialog();
                Bundle args = new Bundle();
                args.putSerializable("bundle_key", entity);
                v.d0(args);
                // The dialog reports restore or delete through this activity, which then reloads
                // the list.
                v.callback = RecycleBinActivity.this;
                v.show(getSupportFragmentManager());
            }
        };
        ((ActivityRecycleBinBinding) binding).refreshLayout.setAdapter(adapter);
        ((RecycleBinVM) viewModel).loadList();
    }

    @Override
    public MvvmBaseViewModel createViewModel() {
        ViewModelFactory factory = new ViewModelFactory();
        r viewModelStore = getViewModelStore();
        String canonicalName = RecycleBinVM.class.getCanonicalName();
        // Without a canonical name the store key below cannot be built.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Reuse the stored instance for this key, or create and store a new one
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        d.n.o instance = viewModelStore.a.get(key);
        // A stored instance of another type under this key is replaced, and the replaced one is
        // cleared through h().
        if (!RecycleBinVM.class.isInstance(instance)) {
            instance = (Object) factory instanceof q ? ((q) (Object) factory).b(key, RecycleBinVM.class) : factory.a(RecycleBinVM.class);
            d.n.o previous = viewModelStore.a.put(key, instance);
            if (previous != null) {
                previous.h();
            }
        }
        return (RecycleBinVM) instance;
    }

    @Override
    public void onDeleted() {
        ((RecycleBinVM) viewModel).loadList();
    }

    // The work runs in CompletedDeleteClosure once the permission aspect has checked the storage permissions
    @NeedPermission({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    public void m(FileEntity entity) throws NoSuchMethodException {
        j.a.a.a joinPoint = j.a.b.b.b.b(completedDeleteStaticPart, this, this, entity);
        PermissionAspect aspect = PermissionAspect.aspectOf();
        Object[] args = {this, entity, joinPoint};
        // The closure holds this activity, the entity and the join point, so the aspect can run
        // the delete after the permission check.
        j.a.a.b proceedingJoinPoint = new CompletedDeleteClosure(args).a(69648);
        Annotation annotation = RecycleBinActivity.completedDeleteAnnotation;
        // The annotation is looked up by reflection only once and cached in the static field; the
        // cache is not synchronized.
        if (annotation == null) {
            annotation = RecycleBinActivity.class.getDeclaredMethod("m", FileEntity.class).getAnnotation(NeedPermission.class);
            RecycleBinActivity.completedDeleteAnnotation = annotation;
        }
        aspect.checkPermission(proceedingJoinPoint, (NeedPermission) annotation);
    }

    // The work runs in RestoreClosure once the permission aspect has checked the storage permissions
    @NeedPermission({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    public void n(FileEntity entity) throws NoSuchMethodException {
        j.a.a.a joinPoint = j.a.b.b.b.b(restoreStaticPart, this, this, entity);
        PermissionAspect aspect = PermissionAspect.aspectOf();
        Object[] args = {this, entity, joinPoint};
        // Same pattern as m, but the closure performs the restore.
        j.a.a.b proceedingJoinPoint = new RestoreClosure(args).a(69648);
        Annotation annotation = RecycleBinActivity.restoreAnnotation;
        if (annotation == null) {
            annotation = RecycleBinActivity.class.getDeclaredMethod("n", FileEntity.class).getAnnotation(NeedPermission.class);
            RecycleBinActivity.restoreAnnotation = annotation;
        }
        aspect.checkPermission(proceedingJoinPoint, (NeedPermission) annotation);
    }
}
