/*
 * Builds the bought screen as a ViewPager of BoughtListFragment pages, one for each numeric type,
 * linked to a TabLayout whose labels come from title by position.
 */
package com.norravio.clevertree.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.norravio.clevertree.R;
import com.norravio.clevertree.fragment.bought.BoughtListFragment;
import com.norravio.clevertree.mvp.base.BaseFragment;
import com.norravio.clevertree.utils.NoTouchViewPager;

import java.util.ArrayList;
import java.util.List;

public class VBoughtFragmentNew extends BaseFragment {

    @BindView(R.id.tabs2)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    NoTouchViewPager viewPager;

    /**
     * Labels are matched to pages by index, so this array must keep the same order as the list
     * from getFragments and be no shorter than it.
     */
    String[] title={"全部","课程","听书","听书书架"};

    private List<Fragment> fragments;
    @Override
    public void createPresenter() {

    }

    public static VBoughtFragmentNew newInstance(){
        VBoughtFragmentNew vbfn=new VBoughtFragmentNew();
        vbfn.setArguments(new Bundle());
        return vbfn;
    }

    @Override
    protected void initView() {
        init_Tab();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_v_bought_new;
    }


    private void init_Tab() {
        // getFragments(6) skips 3 and 5 and returns pages for types 0, 1, 2 and 4, four in all,
        // one for each title.
        fragments=getFragments(6);
        // getItem returns the prebuilt instances from fragments instead of creating new ones, and
        // the child manager ties those pages to this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title[position];
            }
        });
        // A limit of 6 is larger than the four pages, so all of them are created and kept alive
        // together.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs after the adapter is set, so the tabs are built from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    // types 3 and 5 get no tab
    private ArrayList<Fragment> getFragments(int num){
        ArrayList<Fragment> list=new ArrayList<>();
        for (int i=0;i<num;i++){
            if (i!=3&&i!=5){
                list.add(BoughtListFragment.newInstance(String.valueOf(i)));
            }
        }
        return list;
    }
}
