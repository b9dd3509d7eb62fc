/*
 * Wraps a PlaceView as the pull-to-refresh content, so rows go to its RecyclerView through
 * setAdapter and status placeholders are shown inside it. Local status constants are translated by
 * name into the common module's enum before they reach PlaceView. Header and footer are attached
 * only after inflation finishes.
 */
package com.ls.home.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ls.home.widget.MyHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.footer.ClassicsFooter;

import app.widget.refresh.PlaceView;

import java.util.List;

/**
 * Refresh layout whose content is a PlaceView; rows go to its RecyclerView and status
 * layouts are swapped into its container.
 */
public class CommonRefreshLayout extends SmartRefreshLayout {

    public PlaceView placeView;
    public RecyclerView recyclerView;

    public CommonRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeView = new PlaceView(getContext());
        recyclerView = placeView.getRecyclerView();
        setRefreshContent(placeView);
        mEnableLoadMore = false;
        mEnableAutoLoadMore = false;
        if (mRefreshContent != null) {
            setEnableLoadMoreWhenContentNotFull(false);
        }
    }

    /**
     * @param visible 显示占位view
     * @param status  占位状态
     */
    public void updatePlaceView(boolean visible, PlaceViewStatusBean.DataStatus status) {
        // A null status is passed on as null; otherwise the constant's name must also exist in the
        // common enum, or valueOf throws IllegalArgumentException.
        placeView.showPlaceView(visible, status == null ? null
                : com.ls.common.widget.refresh.PlaceViewStatusBean.DataStatus.valueOf(status.name()));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //添加头部
        setRefreshHeader(new MyHeaderView(getContext(), null));
        setRefreshFooter(new ClassicsFooter(getContext()));
    }

    public void setPlaceLayout(List<PlaceViewStatusBean> placeViewStatusBeanList) {
        for (PlaceViewStatusBean bean : placeViewStatusBeanList) {
            // A null list, or a bean whose status is null, throws NullPointerException here.
            placeView.statusLayouts.put(com.ls.common.widget.refresh.PlaceViewStatusBean.DataStatus.valueOf(bean.status.name()), bean.layoutRes);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }
}
