package com.ls.common.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.refresh.PlaceView;
import app.widget.refresh.SpinnerHeader;
import e.l.a.b.d.a;
import e.l.a.b.d.b.f_2;

import java.util.List;

public class CommonRefreshLayout extends a {
    private PlaceView placeViewLayout;
    private RecyclerView recyclerView;

    public CommonRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContent();
    }

    private void initContent() {
        placeViewLayout = new PlaceView(getContext());
        recyclerView = placeViewLayout.getRecyclerView();
        r(placeViewLayout);

        R(false);
        c(false);
        u0(false);
    }

    public void addItemDecoration(RecyclerView.n item) {
        recyclerView.n(item);
    }

    public View getViewAt(int position) {
        return recyclerView.getLayoutManager().J(position);
    }

    public View getPlaceView(int position) {
        return placeViewLayout.findPlaceViewById(position);
    }

    public void setDataStatus(boolean isShow, PlaceViewStatusBean.DataStatus status) {
        placeViewLayout.showPlaceView(isShow, status);
    }

    public PlaceViewStatusBean.DataStatus getPlaceLayoutState() {
        return placeViewLayout.getDataStatus();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        I(new SpinnerHeader(getContext()));
        P(new e.l.a.b.b.a(getContext()));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setPlaceLayout(List<PlaceViewStatusBean> statusList) {
        for (PlaceViewStatusBean bean : statusList) {
            placeViewLayout.bindStatusLayout(bean);
        }
    }

    @Override
    public f_2 t() {
        return super.Z(1000);
    }
}
