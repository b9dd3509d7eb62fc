package com.ls.common.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import app.R;
import app.binding.ListLayoutBinding;
import app.common2.AppResources;

@RunWith(RobolectricTestRunner.class)
public class CommonRefreshLayoutTest {

    private CommonRefreshLayout showSearchList() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ListLayoutBinding binding = ListLayoutBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        binding.refreshLayout.setVisibility(View.VISIBLE);
        return binding.refreshLayout;
    }

    @Test
    public void placeholderFollowsTheDataStatus() {
        CommonRefreshLayout list = showSearchList();
        list.setPlaceLayout(Collections.singletonList(new PlaceViewStatusBean(
                PlaceViewStatusBean.DataStatus.DATA_EMPTY, AppResources.LayoutResources.layout_search_empty)));

        list.showPlaceView(true, PlaceViewStatusBean.DataStatus.DATA_EMPTY);
        assertNotNull(list.getPlaceView(R.id.search_empty_text));
        assertEquals(PlaceViewStatusBean.DataStatus.DATA_EMPTY, list.getPlaceLayoutState());

        // A status without a layout clears the placeholder but keeps the last known status.
        list.showPlaceView(true, PlaceViewStatusBean.DataStatus.INTERNET_ERROR);
        assertNull(list.getPlaceView(R.id.search_empty_text));
        assertEquals(PlaceViewStatusBean.DataStatus.DATA_EMPTY, list.getPlaceLayoutState());

        list.showPlaceView(false, null);
        assertNull(list.getPlaceLayoutState());
        assertEquals(View.GONE, list.findViewById(R.id.place_container).getVisibility());
    }

    @Test
    public void pullToRefreshRunsTheListenerAndTheHeaderShowsTheState() {
        CommonRefreshLayout list = showSearchList();
        AtomicInteger refreshes = new AtomicInteger();
        list.setOnRefreshListener(layout -> refreshes.incrementAndGet());

        list.autoRefresh(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(1, refreshes.get());
        assertEquals(RefreshState.Refreshing, list.getState());
        TextView title = list.findViewById(R.id.refresh_title);
        assertEquals(list.getResources().getStringArray(R.array.refresh_state_texts)[1], title.getText().toString());

        list.finishRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(RefreshState.None, list.getState());
    }
}
