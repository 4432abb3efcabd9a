package app.ui.base.view.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The pages of a ViewPager made from a list of fragments already built, in list order. */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public TabPagerAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
