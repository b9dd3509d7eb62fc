/*
 * Combines a RecyclerView with a placeholder area that shows one of several layouts, each
 * registered for a data status. Callers register layouts with bindStatusLayout. They then call
 * showPlaceView to inflate the layout for a status into the placeholder container, or to hide it.
 * getDataStatus reports the status now shown, or null when hidden. findPlaceViewById searches only
 * inside the placeholder, so it finds views of the currently inflated layout.
 */
package app.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ls.common.widget.refresh.PlaceViewStatusBean;

import app.common2.AppResources;

import java.util.HashMap;

public class PlaceView extends ConstraintLayout {

    /**
     * Maps each status to a layout resource; bindStatusLayout stores the bean's layoutRes as
     * that layout id.
     */
    public HashMap<PlaceViewStatusBean.DataStatus, Integer> statusLayouts = new HashMap<>();
    private ConstraintLayout contentRoot;
    private FrameLayout placeholderContainer;
    private PlaceViewStatusBean.DataStatus currentStatus;
    public RecyclerView recyclerView;

    public PlaceView(Context context) {
        this(context, null);
    }

    public PlaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout and returns the root itself. So
        // contentRoot is this view, and the cast holds because PlaceView is a ConstraintLayout.
        contentRoot = (ConstraintLayout) View.inflate(context, AppResources.LayoutResources.placeView, this);
        recyclerView = findViewById(AppResources.IdResources.placeRecyclerView);
        placeholderContainer = findViewById(AppResources.IdResources.placeContainer);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public View findPlaceViewById(int id) {
        return placeholderContainer.findViewById(id);
    }

    public void bindStatusLayout(PlaceViewStatusBean bean) {
        // Registering a status again replaces its earlier layout.
        statusLayouts.put(bean.status, bean.layoutRes);
    }

    public void showPlaceView(boolean show, PlaceViewStatusBean.DataStatus status) {
        if (show) {
            // The old placeholder is cleared first. A status with no layout therefore leaves the
            // container empty while keeping its visibility and the previous currentStatus.
            placeholderContainer.removeAllViews();
            if (statusLayouts.size() == 0) {
                return;
            }
            if (statusLayouts.get(status) == null) {
                return;
            }
            currentStatus = status;

            View.inflate(getContext(), statusLayouts.get(status), placeholderContainer);
            placeholderContainer.setVisibility(VISIBLE);
        } else {
            // Hiding clears the status so getDataStatus returns null, but keeps the inflated views
            // until the next show.
            currentStatus = null;
            placeholderContainer.setVisibility(GONE);
        }
    }

    public PlaceViewStatusBean.DataStatus getDataStatus() {
        return currentStatus;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
