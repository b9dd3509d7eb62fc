/*
 * Pull-to-refresh layout whose content is a PlaceView wrapping a RecyclerView, with load-more
 * turned off at construction and a spinner header and classic footer set after inflation. It
 * forwards adapter, decoration and placeholder calls to that inner view and shows the per-status
 * placeholder layouts registered through setPlaceLayout.
 */
package com.ls.common.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.widget.refresh.PlaceView;
import app.widget.refresh.SpinnerHeader;

import java.util.List;

public class CommonRefreshLayout extends SmartRefreshLayout {
    private PlaceView placeViewLayout;
    private RecyclerView recyclerView;

    public CommonRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContent();
    }

    private void initContent() {
        placeViewLayout = new PlaceView(getContext());
        recyclerView = placeViewLayout.getRecyclerView();
        // The PlaceView, not the RecyclerView, is the refresh content, so the placeholder screens
        // sit inside the pull area.
        setRefreshContent(placeViewLayout);

        setEnableLoadMore(false);
        setEnableAutoLoadMore(false);
        setEnableLoadMoreWhenContentNotFull(false);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration item) {
        recyclerView.addItemDecoration(item);
    }

    public View getViewAt(int position) {
        // Needs a layout manager on the inner list; returns null when that position is not
        // currently laid out.
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    public View getPlaceView(int position) {
        return placeViewLayout.findPlaceViewById(position);
    }

    public void setDataStatus(boolean isShow, PlaceViewStatusBean.DataStatus status) {
        placeViewLayout.showPlaceView(isShow, status);
    }

    public void showPlaceView(boolean isShow, PlaceViewStatusBean.DataStatus status) {
        setDataStatus(isShow, status);
    }

    public PlaceViewStatusBean.DataStatus getPlaceLayoutState() {
        return placeViewLayout.getDataStatus();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setRefreshHeader(new SpinnerHeader(getContext()));
        setRefreshFooter(new ClassicsFooter(getContext()));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setPlaceLayout(List<PlaceViewStatusBean> statusList) {
        // Each bean is bound in list order; an empty list binds nothing.
        for (PlaceViewStatusBean bean : statusList) {
            placeViewLayout.bindStatusLayout(bean);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        // A plain finishRefresh call ends the refresh after a 1000 ms delay instead of at once.
        return super.finishRefresh(1000);
    }
}
