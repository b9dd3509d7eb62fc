/*
 * Shows the recycle bin list of local and cloud entries in a pull-to-refresh layout and routes
 * restore and delete choices to RecycleBinVM. initData sets up the empty placeholder, the refresh
 * header and the adapter, then loads data. Every load goes through viewModel.onRefresh, which
 * answers by calling showItems. An item's more button opens a RecycleBinDialog that reports back
 * to this activity. Cloud choices go straight to the view model. Local choices first pass through
 * PermissionAspect with the storage permissions from their @NeedPermission annotation. After a
 * successful change, the view model calls onItemDeleted or onItemRestored, which reload the list.
 */
package com.quaritor.doc.mvvm.recyclebin;

import android.os.Bundle;

import com.quaritor.base.db.FileEntity;
import com.quaritor.doc.bean.RecycleBinBean;
import com.ls.common.bean.CloudBean;
import com.ls.common.widget.refresh.PlaceViewStatusBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.base.ui.BaseMvvmActivity;
import app.util.LiveDataStore;
import app.core.doc.R;
import app.filelist.adapter.RecycleBinAdapter;
import app.cloud.binding.DocActivityRecycleBinBinding;
import app.recycle.RecycleBinDialog;
import app.recyclebin.action.RecycleBinContract;
import app.stats.ActionLogger;
import app.widget.refresh.SpinnerHeader;
import app.recyclebin.action.PermanentDeleteAction;
import app.recyclebin.action.RestoreAction;
import permission.aspect.NeedPermission;
import permission.aspect.PermissionAspect;
import uikit.DensityUtils;

import e.d.a.l.Route;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

@Route("recyclerBin/Activity")
public class RecycleBinActivity extends BaseMvvmActivity<DocActivityRecycleBinBinding, RecycleBinVM>
        implements RecycleBinContract.View, RecycleBinDialog.Listener {

    /**
     * Created in initData. showItems replaces its item list in place, and onItemMore reads from it
     * by position.
     */
    private RecycleBinAdapter adapter;

    @Override
    public RecycleBinVM createViewModel() {
        // Obtained through ViewModelProvider, so this activity's ViewModelStore keeps one shared
        // instance.
        return RecycleBinVM.create(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.recycle_bin_title));
        // Must run before reloadData below, because the view model casts the view to Context for
        // connectivity checks and calls showItems on it.
        viewModel.setupBinding(this);
        List<PlaceViewStatusBean> list = new ArrayList<>();
        // Only the DATA_EMPTY state gets a placeholder layout, and showItems shows it when the
        // loaded list is empty.
        PlaceViewStatusBean emptyPlace = new PlaceViewStatusBean(PlaceViewStatusBean.DataStatus.DATA_EMPTY, R.layout.recycle_bin_empty);
        list.add(emptyPlace);
        binding.refreshLayout.setPlaceLayout(list);
        // The cast assumes the layout's refresh header is a SpinnerHeader; any other header type
        // throws ClassCastException here.
        SpinnerHeader refreshHeader = (SpinnerHeader) binding.refreshLayout.getRefreshHeader();
        refreshHeader.setRefreshStateText(R.array.recycle_refresh_texts);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new RecycleBinAdapter(new ArrayList<>());
        adapter.setListener(new RecycleBinAdapter.RecycleBinActionListener() {
            @Override
            public void onItemRestore(int position) {

            }

            @Override
            public void onItemMore(int position) {
                // The position indexes the adapter's current list, which always holds the most
                // recently shown items.
                RecycleBinDialog dialog = RecycleBinDialog.newInstance(adapter.getItems().get(position));
                // The dialog reports the user's choice back through this activity's
                // RecycleBinDialog.Listener methods.
                dialog.setListener(RecycleBinActivity.this);
                dialog.showDialog(getSupportFragmentManager());
            }

            @Override
            public void onItemDownload(int position) {

            }
        });
        binding.refreshLayout.setAdapter(adapter);
        reloadData();
        // Paired with the close event logged in onDestroy.
        ActionLogger.log("100007", "", "show");
    }

    @Override
    public void onDestroy() {
        ActionLogger.log("100007", "", "close");
        super.onDestroy();
    }

    private void reloadData() {
        // The pull-to-refresh animation is ended at once, before the request runs, so the spinner
        // never waits on the network.
        binding.refreshLayout.finishRefresh();
        viewModel.onRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        reloadData();
    }

    @Override
    public void showItems(List<RecycleBinBean> itemList) {
        // A null or empty list empties the adapter and shows the empty placeholder.
        if (itemList == null || itemList.size() == 0) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
            binding.refreshLayout.showPlaceView(true, PlaceViewStatusBean.DataStatus.DATA_EMPTY);
        } else {
            // A white background is set only when there are items to show.
            binding.refreshLayout.setBackgroundColor(DensityUtils.getColor(this, android.R.color.white));
            binding.refreshLayout.showPlaceView(false, null);
            // The adapter keeps its own list object; clearing it and adding the new items replaces
            // the contents without swapping the reference.
            adapter.getItems().clear();
            adapter.getItems().addAll(itemList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemDeleted() {
        // onItemDeleted and onItemRestored both reload the whole list after a change rather than
        // editing single rows.
        reloadData();
    }

    @Override
    public void onItemRestored() {
        reloadData();
        // Posts 0 to the shared Integer LiveData keyed "uri", creating it if absent, so observers
        // elsewhere learn that a file was restored.
        LiveDataStore.getInstance().getOrCreate("uri", Integer.class).setValue(0);
    }

    @Override
    public void onRecoverCloud(CloudBean cloudBean) {
        viewModel.restoreCloud(cloudBean);
    }

    @NeedPermission({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    @Override
    public void onRecoverLocal(FileEntity entity) {
        // Woven by hand as the aspect would: the body runs through the permission aspect.
        JoinPoint joinPoint = Factory.makeJP(restoreJoinPoint, this, this, entity);
        // The action receives this activity, the entity and the join point, and checkPermission
        // receives the @NeedPermission annotation read from onRecoverLocal by reflection.
        PermissionAspect.getInstance().checkPermission(new RestoreAction(new Object[]{this, entity, joinPoint})
                .linkClosureAndJoinPoint(69648), permission("onRecoverLocal"));
    }

    /**
     * Takes the same three values packed into the RestoreAction argument array and forwards the
     * entity to the view model's local restore.
     */
    public static void restoreEntity(RecycleBinActivity activity, FileEntity entity, JoinPoint joinPoint) {
        activity.viewModel.restoreLocal(entity);
    }

    @Override
    public void onDeleteCloud(CloudBean cloudBean) {
        // Cloud deletes need no storage permission and are identified only by the entry's unique
        // code.
        viewModel.deleteCloud(cloudBean.getUniqueCode());
    }

    @NeedPermission({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    @Override
    public void onDeleteLocal(FileEntity entity) {
        JoinPoint joinPoint = Factory.makeJP(deleteJoinPoint, this, this, entity);
        PermissionAspect.getInstance().checkPermission(new PermanentDeleteAction(new Object[]{this, entity, joinPoint})
                .linkClosureAndJoinPoint(69648), permission("onDeleteLocal"));
    }

    /**
     * Takes the same three values packed into the PermanentDeleteAction argument array and
     * forwards the entity to the view model's local delete.
     */
    public static void deleteEntity(RecycleBinActivity activity, FileEntity entity, JoinPoint joinPoint) {
        activity.viewModel.deleteLocal(entity);
    }

    /**
     * Built once at class load. The two static parts describe onRecoverLocal and onDeleteLocal as
     * method-execution join points, and makeJP reuses them on each call.
     */
    private static final Factory factory = new Factory("RecycleBinActivity.java", RecycleBinActivity.class);
    private static final JoinPoint.StaticPart restoreJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
            "onRecoverLocal", "com.quaritor.doc.mvvm.recyclebin.RecycleBinActivity", "com.quaritor.base.db.FileEntity", "entity", "", "void"), 0);
    private static final JoinPoint.StaticPart deleteJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
            "onDeleteLocal", "com.quaritor.doc.mvvm.recyclebin.RecycleBinActivity", "com.quaritor.base.db.FileEntity", "entity", "", "void"), 0);

    /**
     * Looks up the method by name with a single FileEntity parameter. Renaming either method or
     * changing its signature makes this throw IllegalStateException.
     */
    private static NeedPermission permission(String method) {
        try {
            return RecycleBinActivity.class.getDeclaredMethod(method, FileEntity.class).getAnnotation(NeedPermission.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void initLayout() {
        configurePage(R.layout.doc_activity_recycle_bin, true, true);
    }
}
