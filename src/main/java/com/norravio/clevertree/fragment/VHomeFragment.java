/*
 * Builds the home screen as a tab strip over a pager whose pages come from a server category list.
 * initView wires the search view to open VSearchActivity and asks the presenter for the categories
 * with a signed, otherwise empty parameter map. The presenter answers in callBackFenlei, which
 * adds one entry in front of the list and one at the end, then hands it to init_Tab. init_Tab
 * creates one page per entry, so tab titles and pages match by index, and binds the tab strip to
 * the pager. The loading view shown before the request is hidden in the callback whatever the
 * result.
 */
package com.norravio.clevertree.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.norravio.clevertree.R;
import com.norravio.clevertree.bean.HomeFenlei;
import com.norravio.clevertree.fragment.bought.BoughtListFragment;
import com.norravio.clevertree.fragment.home.V_HomeFragment;
import com.norravio.clevertree.mvp.VSearchActivity;
import com.norravio.clevertree.mvp.base.BaseFragment;
import com.norravio.clevertree.mvp.model.CVMain;
import com.norravio.clevertree.mvp.model.PVMainImpl;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.Subscribe;
import com.norravio.clevertree.rxbus.ThreadMode;
import com.norravio.clevertree.utils.NoTouchViewPager;
import com.norravio.clevertree.utils.TestSignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.majiajie.pagerbottomtabstrip.NavigationController;

public class VHomeFragment extends BaseFragment<PVMainImpl> implements CVMain.IVMain {

    @BindView(R.id.viewPager)
    NoTouchViewPager viewPager;
    @BindView(R.id.search)
    View search;
    @BindView(R.id.tabs2)
    TabLayout tabLayout;
    NavigationController navigationController;
    /**
     * Fragment队列
     */
    private List<Fragment> fragments;

    public static VHomeFragment newInstance() {
        VHomeFragment mFragment = new VHomeFragment();
        Bundle bundle = new Bundle();
        // The bundle is empty; this fragment reads no arguments.
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void createPresenter() {
        // The presenter gets this fragment as its view, and its category reply arrives in
        // callBackFenlei.
        mPresenter = new PVMainImpl(mContext, this);
    }

    @Override
    protected void initView() {
        get_Home_Fenlei();
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_v_home;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * The page count equals itemBeans.size(), and getPageTitle reads itemBeans at the same
     * position, so each title stays matched to its page. For example, three server categories
     * become five entries, which give five pages.
     */
    private void init_Tab(final List<HomeFenlei> itemBeans) {
        fragments = getFragments(itemBeans.size());

        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return itemBeans.get(position).getTitle();
            }
        });
        // Up to five pages on each side of the current one stay alive, so switching between nearby
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(5);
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
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must run after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Fragment添加到集合中
     */
    private ArrayList<Fragment> getFragments(int length) {
        ArrayList<Fragment> fragmentList = new ArrayList<>();

        for (int i = 0; i < length - 1; i++) {
            V_HomeFragment homeFragment = V_HomeFragment.newInstance(String.valueOf(i));

            fragmentList.add(homeFragment);
        }
        BoughtListFragment fragment=BoughtListFragment.newInstance("0");
        fragmentList.add(fragment);
        return fragmentList;

    }


    public void get_Home_Fenlei() {
        loadingView(true);
        Map<String, String> maps = new HashMap<>();
        // The signed map replaces the empty one, so the request carries only what signMap adds.
        maps = TestSignUtil.signMap(maps);
        mPresenter.getFenlei(maps);
    }


    @Override
    public void callBackFenlei(int errorCode, JSONObject jsonObject, String msg) {
        // Only errorCode 1 counts as success; on any other code no tabs are built.
        if (errorCode == 1) {
            // The data array is turned back into JSON text and parsed into HomeFenlei beans.
            List<HomeFenlei> itemBeans = JSONObject.parseArray(JSONArray.toJSONString(jsonObject.getJSONArray("data")), HomeFenlei.class);
            // The entry added in front becomes the first tab. The entry appended at the end
            // becomes the last tab, which is where getFragments places the BoughtListFragment.
            itemBeans.add(0, new HomeFenlei("0", "首页"));
            itemBeans.add(new HomeFenlei("0", "书房"));
            init_Tab(itemBeans);


        }
        loadingView(false);
    }

    /**
     * RxBus事件
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(RefreshEvent mRefreshEvent) {
        // Refresh events get only the base handling here.
        super.eventBus(mRefreshEvent);

    }


}
