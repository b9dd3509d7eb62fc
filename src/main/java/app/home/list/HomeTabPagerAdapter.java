package app.home.list;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import d.q.b.m;

import java.util.List;

public class HomeTabPagerAdapter extends m {

    private List<Fragment> pages;

    public HomeTabPagerAdapter(@NonNull d.q.b.h_2 fm, List<Fragment> pages) {
        // Mode 1 is passed to the base pager adapter; pages come from the list given here.
        super(fm, 1);
        this.pages = pages;
    }

    @Override
    @NonNull
    public Fragment a(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
