/*
 * Keeps an ordered list of fragments and hands them to ViewPager2 by index:
 * createFragment(position) returns the very instance stored at that position, and getItemCount is
 * the list size. addFragment sends no change notification, so pages are added before the pager
 * first asks for its count. A position outside the list makes ArrayList.get throw
 * IndexOutOfBoundsException.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 pages made of the fragments added to it, in the order they were added.
 */
public class TabsPagerAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public TabsPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
