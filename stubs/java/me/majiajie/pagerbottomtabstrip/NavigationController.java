// Stand-in for PagerBottomTabStrip's NavigationController: keeps the checked item and the ViewPager in step.
package me.majiajie.pagerbottomtabstrip;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class NavigationController {
    private final List<BaseTabItem> items;
    private ViewPager viewPager;

    NavigationController(List<BaseTabItem> items) {
        this.items = items;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Checks the item and moves the pager, with none of the library's tab-selected listeners to
     * notify.
     */
    public void setSelect(int index) {
        check(index);
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                check(position);
            }
        });
        check(pager.getCurrentItem());
    }

    private void check(int index) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == index);
        }
    }
}
