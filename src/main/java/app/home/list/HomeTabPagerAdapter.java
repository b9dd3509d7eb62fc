/*
 * Supplies a ViewPager with a caller-built list of fragments, one page per entry, in list order.
 */
package app.home.list;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HomeTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Not copied: changes to this list show up in getCount, but the pager only picks them up after
     * notifyDataSetChanged.
     */
    private List<Fragment> pages;

    public HomeTabPagerAdapter(@NonNull FragmentManager fm, List<Fragment> pages) {
        // Only the current page is resumed; pages come from the list given here.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        // Returns the same instance on each call. FragmentPagerAdapter calls this only when it has
        // no fragment for the position yet.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
