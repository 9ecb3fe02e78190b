/*
 * Exercises the main screen's home, category and bought tabs, together with the whole-list and
 * category screens, under Robolectric against the data served through Stand. Fragments are found
 * by class and by their "index" argument once their views exist. List rows are bound straight from
 * each adapter, and pulls and load-mores on SmartRefreshLayout are awaited through a visible
 * change such as a cleared total being filled again. Logged-in states are built with Stand.login
 * and the as helper, which records views, purchases, favourites and progress for a token before a
 * screen is opened or refreshed.
 */
package com.norravio.clevertree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.norravio.clevertree.api.DevMvpService;
import com.norravio.clevertree.bean.ClassifyBean;
import com.norravio.clevertree.fragment.VBoughtFragmentNew;
import com.norravio.clevertree.fragment.VCategoryFragmentNew;
import com.norravio.clevertree.fragment.VHomeFragment;
import com.norravio.clevertree.fragment.bought.BoughtListFragment;
import com.norravio.clevertree.fragment.home.V_HomeFragment;
import com.norravio.clevertree.mvp.VAllActivity;
import com.norravio.clevertree.mvp.VBookActivity;
import com.norravio.clevertree.mvp.VCategoryActivity;
import com.norravio.clevertree.mvp.VCourseDetailActivity;
import com.norravio.clevertree.mvp.VKCActivity;
import com.norravio.clevertree.mvp.VSearchActivity;
import com.norravio.clevertree.mvp.VWebViewActivity;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.RxBus;
import com.norravio.clevertree.utils.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The home tab and its pages, the whole lists, the categories and the bought tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Stand.start();
    }

    // ---- helpers -------------------------------------------------------------------------

    private static MainActivity main() {
        SPUtil.setFirst("1");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The fragment of this class among the children of parent (or the activity's), by "index". */
    private static <T extends Fragment> T find(Object parent, Class<T> cls, String index) {
        // Waits until pick finds a match and then calls pick again to return it, because the
        // awaited lambda cannot hand back its result.
        Stand.await(() -> pick(parent, cls, index) != null);
        return pick(parent, cls, index);
    }

    private static <T extends Fragment> T pick(Object parent, Class<T> cls, String index) {
        // If the parent is a FragmentActivity, its support fragment manager is searched. Any other
        // parent is cast to Fragment and its child manager is searched.
        List<Fragment> all = parent instanceof FragmentActivity
                ? ((FragmentActivity) parent).getSupportFragmentManager().getFragments()
                : ((Fragment) parent).getChildFragmentManager().getFragments();
        for (Fragment f : all) {
            // Only fragments whose view has been created match. A null index matches any instance
            // of cls, and otherwise the "index" argument must be equal.
            if (cls.isInstance(f) && f.getView() != null
                    && (index == null || index.equals(f.getArguments().getString("index")))) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private static <V extends View> V view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /** Binds row `position` of a list the way the list itself does and returns its view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView list, int position) {
        // A fresh holder is created and bound for the position, so this works for rows that are
        // not laid out. Clicks on the returned view reach the handlers the adapter set while
        // binding.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Binds every adapter position in turn and reads the text view textId. A null adapter
        // gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Activity from, Class<?> screen, String id, String navId) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
        // Course details carry the section under navIdv, and every other screen under navId.
        assertEquals(navId, intent.getStringExtra(screen == VCourseDetailActivity.class ? "navIdv" : "navId"));
    }

    /** Pulls down and waits until the layout has finished refreshing. */
    private static void pullDown(SmartRefreshLayout layout) {
        // The refresh counts as finished once the layout's first child has gone GONE.
        layout.autoRefresh();
        Stand.await(() -> layout.getChildAt(0).getVisibility() == View.GONE);
    }

    /** Loads the next page and waits until the reply has set the total again. */
    private static void loadMore(SmartRefreshLayout layout, TextView total) {
        // The total is cleared first, so its being filled again shows that the load-more reply has
        // arrived.
        total.setText("");
        layout.autoLoadMore();
        Stand.await(() -> total.length() > 0);
    }

    /** Waits until the screen's loading view has gone, i.e. its request has been answered. */
    private static void settle() {
        // Reads the latest dialog, so a dialog must have been shown before this is called.
        Stand.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Acts as the token's user on one endpoint: "view", "buy", "fav" with status 1, or, for any
     * other what, reading progress at chapter 1 with the given current. The token is sent in the
     * map, since each call passes null as its first argument.
     */
    private static JSONObject as(String token, String what, String id, String current) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("channel_id", id);
        if (what.equals("view")) {
            return Stand.call(map, (api, m) -> api.add_View(null, m));
        }
        if (what.equals("buy")) {
            return Stand.call(map, (api, m) -> api.buy_book(null, m));
        }
        if (what.equals("fav")) {
            map.put("status", "1");
            return Stand.call(map, (api, m) -> api.set_AddBook(null, m));
        }
        map.put("current", current);
        map.put("chapter", "1");
        return Stand.call(map, (api, m) -> api.add_Current(null, m));
    }

    private static Intent classify(String id, String navId) {
        // Builds the intent a category screen reads: a ClassifyBean with id and nav id is
        // serialized into a bundle under "classify", and that bundle goes into the extra
        // "classify".
        ClassifyBean bean = new ClassifyBean();
        bean.setId(id);
        bean.setNav_id(navId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classify", bean);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("classify", bundle);
        return intent;
    }

    // ---- the home tab ----------------------------------------------------------------------

    @Test
    public void homeTabsComeFromTheNavListBetweenHomeAndStudyAndSearchOpens() {
        MainActivity main = main();
        VHomeFragment home = find(main, VHomeFragment.class, null);
        TabLayout tabs = view(home, R.id.tabs2);
        // The tabs are filled from the nav list reply, so the test waits for them before reading
        // their titles.
        Stand.await(() -> tabs.getTabCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("首页", "课程", "听书", "电子书", "音乐", "书房"), titles);

        view(home, R.id.search).performClick();
        assertEquals(VSearchActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void pageFileInputIsAnsweredWhenStorageIsRefusedAndOpensThePickerOnceAllowed() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(storage);
        MainActivity main = main();
        List<Uri[]> answers = new ArrayList<>();
        // The file chooser is asked twice. The first permission reply is denied. The second is
        // granted, with the permissions also granted on the application first. Only the denied
        // round answers the page, with null. The granted round starts the picker with
        // CHOOSE_REQUEST_CHOOSE instead.
        for (int result : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            // answers::add is the page's callback, so every Uri array the page is given is
            // collected in answers.
            main.getClients().onShowFileChooser(null, answers::add, null);
            Intent reply = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, storage)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result});
            if (result == PackageManager.PERMISSION_GRANTED) {
                shadowOf(app).grantPermissions(storage);
            }
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, reply);
        }
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertEquals(MainActivity.CHOOSE_REQUEST_CHOOSE, shadowOf(main).getNextStartedActivityForResult().requestCode);

        // The picker returns to a main screen recreated meanwhile, which has no page waiting.
        main().onActivityResult(MainActivity.CHOOSE_REQUEST_CHOOSE, Activity.RESULT_CANCELED, null);
        // The recreated screen's result answers nothing. The first screen still holds the waiting
        // page and answers it with the cancel, which brings answers to 2.
        main.onActivityResult(MainActivity.CHOOSE_REQUEST_CHOOSE, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
    }

    // ---- the home pages --------------------------------------------------------------------

    @Test
    public void homePageShowsBannerCategoriesAndHotItemsBySection() {
        MainActivity main = main();
        V_HomeFragment page = find(find(main, VHomeFragment.class, null), V_HomeFragment.class, "0");
        Banner banner = view(page, R.id.bannerView);
        GridView grid = view(page, R.id.gridview);
        RecyclerView[] hot = {view(page, R.id.gridview1), view(page, R.id.gridview2),
                view(page, R.id.gridview3), view(page, R.id.gridview4)};
        Stand.await(() -> banner.getAdapter() != null && grid.getAdapter() != null && hot[0].getAdapter() != null);

        // Only this tab's banners: the one with a URL opens it; the one without does nothing.
        assertEquals(2, banner.getRealCount());
        // The slides are the rows of the RecyclerView inside the banner's ViewPager2. Adapter
        // positions 1 and 2 are bound and clicked for the two banners of this tab.
        RecyclerView slides = (RecyclerView) banner.getViewPager2().getChildAt(0);
        row(slides, 1).performClick();
        Intent web = next(main);
        assertEquals(VWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.example/", web.getStringExtra("url"));
        row(slides, 2).performClick();
        assertNull(next(main));

        // Eight categories: the first seven and 全部, each opening the category screen.
        assertEquals(8, grid.getAdapter().getCount());
        // getView is called with no convert view, so positions 0 and 7 each get a fresh item view.
        View first = grid.getAdapter().getView(0, null, grid);
        View all = grid.getAdapter().getView(7, null, grid);
        assertEquals("编程入门", text(first, R.id.text));
        assertEquals("全部", text(all, R.id.text));
        // The first category sends its id, 11, and the last sends -1 for all. Both carry nav id 0,
        // the home page's section.
        for (String id : new String[]{"11", "-1"}) {
            (id.equals("11") ? first : all).findViewById(R.id.root).performClick();
            Intent intent = next(main);
            assertEquals(VCategoryActivity.class.getName(), intent.getComponent().getClassName());
            ClassifyBean bean = (ClassifyBean) intent.getBundleExtra("classify").getSerializable("classify");
            assertEquals(id, bean.getId());
            assertEquals("0", bean.getNav_id());
        }

        // The hot items, split by their section; the e-book section is hidden on this page.
        Map<String, String> map = new HashMap<>();
        // Fetches page 1 of the hot list, 6 per page, so the names each section should show can be
        // derived from the same data.
        map.put("per_page", "6");
        map.put("page", "1");
        JSONArray items = Stand.call(map, DevMvpService::get_Hot).getJSONObject("data").getJSONArray("data");
        // Sections 1 to 3 show their names in R.id.text and section 4 in R.id.title. hot[nav - 1]
        // is the list for section nav.
        int[] textIds = {R.id.text, R.id.text, R.id.text, R.id.title};
        for (int nav = 1; nav <= 4; nav++) {
            List<String> names = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                if (items.getJSONObject(i).getString("nav_id").equals(String.valueOf(nav))) {
                    names.add(items.getJSONObject(i).getString("name"));
                }
            }
            assertEquals(names, texts(hot[nav - 1], textIds[nav - 1]));
        }
        assertEquals(View.GONE, view(page, R.id.grid3view).getVisibility());
        // The first row of section 1 opens the course screen, and the first row of section 4 opens
        // the course detail. Each carries the id of its section's first hot item.
        row(hot[0], 0).findViewById(R.id.root).performClick();
        assertOpens(main, VKCActivity.class, idOfFirst(items, "1"), "1");
        row(hot[3], 0).findViewById(R.id.root).performClick();
        assertOpens(main, VCourseDetailActivity.class, idOfFirst(items, "4"), "4");

        // Logged out, a section page has no recent list.
        V_HomeFragment courses = find(find(main, VHomeFragment.class, null), V_HomeFragment.class, "1");
        assertEquals(View.GONE, view(courses, R.id.grid1view).getVisibility());
    }

    /**
     * Returns the id of the first hot item whose nav_id equals nav, or null when there is none.
     */
    private static String idOfFirst(JSONArray items, String nav) {
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).getString("nav_id").equals(nav)) {
                return items.getJSONObject(i).getString("id");
            }
        }
        return null;
    }

    @Test
    public void sectionPageShowsRecentAndNewestListsReloadsAndOpensItems() {
        String token = Stand.login("13950000003").getString("token");
        // One view of course 101 before the screen opens gives a recent list that holds exactly
        // that course.
        as(token, "view", "101", null);
        MainActivity main = main();
        VHomeFragment home = find(main, VHomeFragment.class, null);
        V_HomeFragment page = find(home, V_HomeFragment.class, "1");
        RecyclerView recent = view(page, R.id.gridview1);
        RecyclerView newest = view(page, R.id.gridview2);
        RecyclerView all = view(page, R.id.gridview3);
        Stand.await(() -> count(recent) > 0 && count(newest) > 0 && count(all) > 0);

        assertEquals("最近学习", text(page.getView(), R.id.title1));
        assertEquals("最新课程", text(page.getView(), R.id.title2));
        assertEquals("全部课程", text(page.getView(), R.id.title3));
        assertEquals(View.VISIBLE, view(page, R.id.grid1view).getVisibility());
        assertEquals(Arrays.asList("零基础学编程"), texts(recent, R.id.title));
        // The newest and whole lists hold the same six courses, but in different orders.
        assertEquals(Arrays.asList("每天十分钟英语口语", "零基础学编程", "数据分析入门", "写给孩子的编程课", "职场人的英语写作",
                "网页制作的第一步"), texts(newest, R.id.title));
        assertEquals(Arrays.asList("零基础学编程", "每天十分钟英语口语", "数据分析入门", "写给孩子的编程课", "职场人的英语写作",
                "网页制作的第一步"), texts(all, R.id.title));

        // Pulling down reloads: a course seen since then comes first in the recent list.
        as(token, "view", "102", null);
        ((SmartRefreshLayout) view(page, R.id.refreshLayout)).autoRefresh();
        // Course 102, viewed after the first load, comes first, so the recent list grows to two
        // entries in viewing order, newest first.
        Stand.await(() -> count(recent) == 2);
        assertEquals(Arrays.asList("每天十分钟英语口语", "零基础学编程"), texts(recent, R.id.title));

        // The newest list's more link opens the whole list for index 1, this page, with type 2.
        view(page, R.id.all2).performClick();
        Intent more = next(main);
        assertEquals(VAllActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("1", more.getStringExtra("index"));
        assertEquals("2", more.getStringExtra("type"));
        row(newest, 0).findViewById(R.id.root).performClick();
        assertOpens(main, VKCActivity.class, "102", "1");

        // Page 3 titles its newest list for e-books, and its row opens VBookActivity with id 301
        // and no navId.
        V_HomeFragment books = find(home, V_HomeFragment.class, "3");
        RecyclerView newBooks = view(books, R.id.gridview2);
        Stand.await(() -> count(newBooks) > 0);
        assertEquals("最新电子书", text(books.getView(), R.id.title2));
        row(newBooks, 0).findViewById(R.id.root).performClick();
        assertOpens(main, VBookActivity.class, "301", null);
    }

    // ---- the whole list of a section -------------------------------------------------------

    @Test
    public void allListPagesByLoadMoreAndOpensItems() {
        // Type 3 asks for the whole list of section 1, which starts with six rows.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("index", "1").putExtra("type", "3");
        intent.setClassName("com.norravio.clevertree", VAllActivity.class.getName());
        VAllActivity screen = Robolectric.buildActivity(VAllActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        SmartRefreshLayout layout = screen.findViewById(R.id.refreshLayout);
        Stand.await(() -> count(list) == 6);
        assertEquals("全部课程", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        // The first load-more adds a seventh course. The second finds no more, so the test only
        // waits for the loading dialog to close, and the list stays at seven.
        layout.autoLoadMore();
        Stand.await(() -> count(list) == 7);
        layout.autoLoadMore();
        settle();
        assertEquals(Arrays.asList("零基础学编程", "每天十分钟英语口语", "数据分析入门", "写给孩子的编程课", "职场人的英语写作",
                "网页制作的第一步", "旅行者的日语会话"), texts(list, R.id.title));

        // Row 6, the seventh course, opens the course screen with id 107 in section 1.
        row(list, 6).findViewById(R.id.root).performClick();
        assertOpens(screen, VKCActivity.class, "107", "1");
    }

    @Test
    public void allListOfRecentItemsStartsEmptyAndShowsWhatARefreshFinds() {
        String token = Stand.login("13919190001").getString("token");
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("index", "1").putExtra("type", "1");
        VAllActivity screen = Robolectric.buildActivity(VAllActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        // This user has viewed nothing yet, so after the first reply the recent list (type 1)
        // stays INVISIBLE.
        settle();
        assertEquals(View.INVISIBLE, list.getVisibility());

        // A first page without its list counts as empty.
        screen.callbackgetLatest(1, JSONObject.parseObject("{\"data\":{\"total\":\"0\"}}"), "");
        // A course viewed afterwards and a pull-down make the list visible, holding that one
        // course.
        as(token, "view", "102", null);
        pullDown(screen.findViewById(R.id.refreshLayout));
        assertEquals(Arrays.asList("每天十分钟英语口语"), texts(list, R.id.title));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    // ---- the category screen ---------------------------------------------------------------

    @Test
    public void categoryScreenListsTheChosenCategoryKeepsItOnRefreshAndSwitchesSection() {
        // Category 12 of section 1 is preselected. The left list marks it with a visible dot on
        // row 1, and the total reads 3.
        Intent intent = classify("12", "1");
        intent.setClassName("com.norravio.clevertree", VCategoryActivity.class.getName());
        VCategoryActivity screen = Robolectric.buildActivity(VCategoryActivity.class, intent).setup().get();
        RecyclerView left = screen.findViewById(R.id.category);
        RecyclerView right = screen.findViewById(R.id.list);
        TextView total = screen.findViewById(R.id.total);
        SmartRefreshLayout layout = screen.findViewById(R.id.refreshLayout);
        Stand.await(() -> count(right) > 0);

        List<String> languages = Arrays.asList("每天十分钟英语口语", "职场人的英语写作", "旅行者的日语会话");
        assertEquals("课程", ((TextView) screen.findViewById(R.id.nav_name)).getText().toString());
        assertEquals(Arrays.asList("编程入门", "语言学习"), texts(left, R.id.name));
        assertEquals(View.VISIBLE, row(left, 1).findViewById(R.id.dot).getVisibility());
        assertEquals(languages, texts(right, R.id.title));
        assertEquals("共3个内容", total.getText().toString());

        // Refresh and load-more stay in the preselected category.
        pullDown(layout);
        // Pull-down and load-more both keep category 12's three courses. The load-more adds
        // nothing to the list.
        assertEquals(languages, texts(right, R.id.title));
        loadMore(layout, total);
        assertEquals(languages, texts(right, R.id.title));

        // Another category on the left.
        row(left, 0).findViewById(R.id.root).performClick();
        // Row 0 on the left, the first category, has four courses, and the total line follows with
        // 4.
        Stand.await(() -> count(right) == 4);
        assertEquals("共4个内容", total.getText().toString());

        // The section switch, after a load-more, starts again at the first page.
        loadMore(layout, total);
        // The popup's type_ts choice reloads both lists for section 2. Although a load-more came
        // before, the right list shows the first page's single course.
        screen.findViewById(R.id.all_ly).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.type_ts).performClick();
        Stand.await(() -> count(right) == 1);
        assertEquals("听书", ((TextView) screen.findViewById(R.id.nav_name)).getText().toString());
        assertEquals(Arrays.asList("童话故事", "历史人文"), texts(left, R.id.name));
        assertEquals(Arrays.asList("森林里的小邮差"), texts(right, R.id.title));
        row(right, 0).findViewById(R.id.root).performClick();
        // The only course of section 2 opens the course screen with id 201 and navId 2.
        assertOpens(screen, VKCActivity.class, "201", "2");
    }

    @Test
    public void categoryScreenOfASectionWithoutCategoriesListsNothing() {
        // Section 5 with id -1 has no categories, so both the left list and the total stay at 0.
        Intent intent = classify("-1", "5");
        intent.setClassName("com.norravio.clevertree", VCategoryActivity.class.getName());
        VCategoryActivity screen = Robolectric.buildActivity(VCategoryActivity.class, intent).setup().get();
        settle();
        assertEquals(0, count(screen.findViewById(R.id.category)));
        assertEquals("共0个内容", ((TextView) screen.findViewById(R.id.total)).getText().toString());
    }

    // ---- the category tab ------------------------------------------------------------------

    @Test
    public void categoryTabListsCategoriesOfAllSectionsAndSwitches() {
        MainActivity main = main();
        VCategoryFragmentNew tab = find(main, VCategoryFragmentNew.class, null);
        RecyclerView left = view(tab, R.id.category);
        RecyclerView right = view(tab, R.id.list);
        // Without a preselection, the tab lists the categories of all sections and shows the
        // courses of the first category.
        Stand.await(() -> count(right) > 0);

        assertEquals(Arrays.asList("编程入门", "语言学习", "童话故事", "历史人文", "小说", "科普", "钢琴曲", "自然之声"),
                texts(left, R.id.name));
        assertEquals(Arrays.asList("零基础学编程", "数据分析入门", "写给孩子的编程课", "网页制作的第一步"), texts(right, R.id.title));
        assertEquals("共4个内容", text(tab.getView(), R.id.total));

        // Row 3 is the fourth category across all sections, which holds two items.
        row(left, 3).findViewById(R.id.root).performClick();
        Stand.await(() -> count(right) == 2);
        assertEquals(Arrays.asList("古城漫谈", "丝路上的驼铃"), texts(right, R.id.title));

        // After a load-more, the section switch starts again at the first page.
        loadMore(view(tab, R.id.refreshLayout), view(tab, R.id.total));
        view(tab, R.id.all_ly).performClick();
        // type_dzs switches to e-books, which has two categories and one book on the right.
        ShadowDialog.getLatestDialog().findViewById(R.id.type_dzs).performClick();
        Stand.await(() -> count(left) == 2 && count(right) == 1);
        assertEquals("电子书", text(tab.getView(), R.id.nav_name));
        assertEquals(Arrays.asList("星空下的旅人"), texts(right, R.id.title));
        row(right, 0).findViewById(R.id.root).performClick();
        assertOpens(main, VBookActivity.class, "301", null);

        // A content type without categories lists nothing.
        tab.callBackgetCategory(1, JSONObject.parseObject("{\"data\":[]}"), "", null);
        // An empty category reply fed straight into the callback clears both lists.
        assertEquals(0, count(left));
        assertEquals(0, count(right));
    }

    @Test
    public void categoryTabKeepsAPreselectedCategoryOnRefresh() {
        MainActivity main = main();
        VCategoryFragmentNew tab = find(main, VCategoryFragmentNew.class, null);
        RecyclerView right = view(tab, R.id.list);
        Stand.await(() -> count(right) == 4);

        ClassifyBean bean = new ClassifyBean();
        bean.setId("22");
        bean.setNav_id("2");
        // Event 7 carrying a ClassifyBean selects category 22 of section 2. The main pager moves
        // to page 1 and the tab switches to that section.
        RxBus.getDefault().post(new RefreshEvent<>(7, bean));
        Stand.await(() -> count(right) == 2);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("听书", text(tab.getView(), R.id.nav_name));

        // The category chosen through the event is kept by a pull-down.
        pullDown(view(tab, R.id.refreshLayout));
        assertEquals(Arrays.asList("古城漫谈", "丝路上的驼铃"), texts(right, R.id.title));
    }

    // ---- the bought tab --------------------------------------------------------------------

    @Test
    public void boughtTabShowsPurchasesPerTypeWithProgressAfterLogin() {
        MainActivity main = main();
        VBoughtFragmentNew bought = find(main, VBoughtFragmentNew.class, null);
        TabLayout tabs = view(bought, R.id.tabs2);
        // The bought tab has four type tabs, and the fourth is the audiobook shelf.
        assertEquals(4, tabs.getTabCount());
        assertEquals("听书书架", tabs.getTabAt(3).getText().toString());
        BoughtListFragment all = find(bought, BoughtListFragment.class, "0");
        BoughtListFragment courses = find(bought, BoughtListFragment.class, "1");
        RecyclerView list = view(all, R.id.list);
        // While logged out, the shelf shows its no-data view with an empty list, and a pull-down
        // only has to finish.
        assertEquals(View.VISIBLE, view(all, R.id.nodata).getVisibility());
        assertEquals(0, count(list));
        pullDown(view(all, R.id.refreshLayout));

        // Logging in (event 2) loads the purchases, newest first, with their progress.
        String token = Stand.login("13950000006").getString("token");
        as(token, "buy", "103", null);
        as(token, "buy", "202", null);
        as(token, "current", "103", "37.5");
        RxBus.getDefault().post(new RefreshEvent<>(2, 1));
        Stand.await(() -> count(list) == 2);
        assertEquals(View.INVISIBLE, view(all, R.id.nodata).getVisibility());
        assertEquals(Arrays.asList("古城漫谈", "数据分析入门"), texts(list, R.id.title));
        // The lists are newest first, so row 1 is course 103, bought before 202.
        View course = row(list, 1);
        assertEquals("已读：37.50%", text(course, R.id.progress));
        assertEquals("继续学习", text(course, R.id.study));
        assertEquals("课程", text(course, R.id.type));
        // The courses tab, index 1, lists only the course purchase.
        assertEquals(Arrays.asList("数据分析入门"), texts(view(courses, R.id.list), R.id.title));

        ((SmartRefreshLayout) view(all, R.id.refreshLayout)).autoLoadMore();
        // A load-more past the only page must not change the count. A fixed idle is used because
        // there is no change to wait for.
        Stand.idle(500);
        assertEquals(2, count(list));
        row(list, 0).findViewById(R.id.root).performClick();
        // Row 0 is item 202, which opens the course screen with navId 2.
        assertOpens(main, VKCActivity.class, "202", "2");
    }

    @Test
    public void boughtListLoadsAgainThePageOfAFailedLoadMore() {
        String token = Stand.login("13950000007").getString("token");
        // Eleven favourites fill a first page of 10 on shelf index 4 and leave one for page 2.
        for (String id : new String[]{"101", "102", "103", "104", "105", "106", "107", "201", "202", "203", "301"}) {
            as(token, "fav", id, null);
        }
        MainActivity main = main();
        BoughtListFragment shelf = find(find(main, VBoughtFragmentNew.class, null), BoughtListFragment.class, "4");
        RecyclerView list = view(shelf, R.id.list);
        SmartRefreshLayout layout = view(shelf, R.id.refreshLayout);
        Stand.await(() -> count(list) == 10);

        // A load-more fails on an expired token; with a valid one again, the same page loads.
        Stand.failedLoadMore(shelf.getView());
        // After the failed page, this load-more asks for page 2 again and brings in the eleventh
        // favourite.
        layout.autoLoadMore();
        Stand.await(() -> count(list) == 11);
    }
}
