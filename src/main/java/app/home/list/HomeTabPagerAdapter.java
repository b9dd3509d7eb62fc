package app.home.list;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HomeTabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> pages;

    public HomeTabPagerAdapter(@NonNull FragmentManager fm, List<Fragment> pages) {
        // Mode 1 is passed to the base pager adapter; pages come from the list given here.
        super(fm, 1);
        this.pages = pages;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
