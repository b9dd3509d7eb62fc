/*
 * Exercises CommonRefreshLayout's placeholder handling inside the search layout. A status list
 * maps DATA_EMPTY to the empty-search layout, and showPlaceView switches which placeholder is
 * inflated and which status is remembered. The helper inflates the layout through its view binding
 * into a plain AppCompatActivity and makes the refresh layout visible before returning it.
 */
package com.ls.common.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.R;
import app.binding.CommonHomeSearchLayoutBinding;
import app.common2.AppResources;

@RunWith(RobolectricTestRunner.class)
public class CommonRefreshLayoutTest {

    private CommonRefreshLayout showSearchList() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        CommonHomeSearchLayoutBinding binding = CommonHomeSearchLayoutBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        // Made visible explicitly so the placeholder checks start from a shown list.
        binding.refreshLayout.setVisibility(View.VISIBLE);
        return binding.refreshLayout;
    }

    @Test
    public void placeholderFollowsTheDataStatus() {
        CommonRefreshLayout list = showSearchList();
        // Only DATA_EMPTY gets a layout; INTERNET_ERROR below has none on purpose.
        list.setPlaceLayout(Collections.singletonList(new PlaceViewStatusBean(
                PlaceViewStatusBean.DataStatus.DATA_EMPTY, AppResources.LayoutResources.layout_search_empty)));

        list.showPlaceView(true, PlaceViewStatusBean.DataStatus.DATA_EMPTY);
        // The empty-search text view exists only while that layout is inflated into the list.
        assertNotNull(list.getPlaceView(R.id.search_empty_text));
        assertEquals(PlaceViewStatusBean.DataStatus.DATA_EMPTY, list.getPlaceLayoutState());

        // A status without a layout clears the placeholder but keeps the last known status.
        list.showPlaceView(true, PlaceViewStatusBean.DataStatus.INTERNET_ERROR);
        assertNull(list.getPlaceView(R.id.search_empty_text));
        assertEquals(PlaceViewStatusBean.DataStatus.DATA_EMPTY, list.getPlaceLayoutState());

        // false with a null status hides the place container (GONE) and resets the remembered
        // status to null.
        list.showPlaceView(false, null);
        assertNull(list.getPlaceLayoutState());
        assertEquals(View.GONE, list.findViewById(R.id.place_container).getVisibility());
    }
}
