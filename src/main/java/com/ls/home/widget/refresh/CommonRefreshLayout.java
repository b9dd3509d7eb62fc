package com.ls.home.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ls.home.widget.MyHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.widget.place.view.PlaceHolderView;
import e.k.a.b.c.b.b;

import java.util.List;

/**
 * Refresh layout whose content is a PlaceHolderView; rows go to its RecyclerView and status
 * layouts are swapped into its container.
 */
public class CommonRefreshLayout extends SmartRefreshLayout {

    public PlaceHolderView placeHolder;
    public RecyclerView recyclerView;

    public CommonRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeHolder = new PlaceHolderView(getContext());
        recyclerView = placeHolder.getRecyclerView();
        y(placeHolder);
        N = false;
        R = false;
        b content = w0;
        if (content != null) {
            e.k.a.b.c.h.a wrapper = (e.k.a.b.c.h.a) content;
            wrapper.i.c = false;
        }
    }

    /**
     * @param visable 显示占位view
     * @param status  占位状态
     */
    public void updatePlaceView(boolean visable, PlaceViewStatusBean.DataStatus status) {
        if (visable) {
            placeHolder.container.removeAllViews();
            // Old placeholder views were already removed above, so an unknown status leaves the
            // container empty but keeps its previous visibility.
            if (placeHolder.layoutMap.size() == 0 || placeHolder.layoutMap.get(status) == null) {
                return;
            }
            // Inflates the layout mapped to the status straight into the container, which becomes
            // its parent.
            View.inflate(placeHolder.getContext(), placeHolder.layoutMap.get(status).intValue(), placeHolder.container);
            placeHolder.container.setVisibility(VISIBLE);
        } else {
            placeHolder.container.setVisibility(GONE);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //添加头部
        A(new MyHeaderView(getContext(), null));
        z(new e.k.a.b.b.a(getContext()));
    }

    /**
     * Later beans with the same status overwrite earlier ones; call before updatePlaceView or
     * nothing is shown.
     */
    public void setPlaceLayout(List<PlaceViewStatusBean> placeViewStatusBeanList) {
        for (PlaceViewStatusBean bean : placeViewStatusBeanList) {
            placeHolder.layoutMap.put(bean.status, bean.layoutRes);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }
}
