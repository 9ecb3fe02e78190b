/*
 * Drives VSearchActivity under Robolectric by typing a keyword and firing the keyboard search
 * action, then uses Stand.await to run the main looper until the results adapter reaches an
 * expected count. Rows are read by binding them through the adapter, and history chips by reading
 * the children of history_flow. open() must run before the other helpers, since it sets screen and
 * results; calling it again swaps both for a new screen that shows the stored history.
 */
package com.norravio.clevertree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norravio.clevertree.mvp.VBookActivity;
import com.norravio.clevertree.mvp.VKCActivity;
import com.norravio.clevertree.mvp.VSearchActivity;
import com.norravio.clevertree.utils.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Searching, its paging and its history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Set by open(); the helpers below read this field and results, so they need open() to have
     * run first.
     */
    private VSearchActivity screen;
    private RecyclerView results;

    @Before
    public void setUp() {
        Stand.start();
    }

    private VSearchActivity open() {
        screen = Robolectric.buildActivity(VSearchActivity.class).setup().get();
        results = screen.findViewById(R.id.recyclerView);
        return screen;
    }

    /** Types the keyword and presses the keyboard's search key. */
    private void search(String keyword) {
        EditText edit = screen.findViewById(R.id.edit);
        edit.setText(keyword);
        // Calls the editor-action listener directly, the same path the keyboard's search key
        // takes.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private int count() {
        return results.getAdapter().getItemCount();
    }

    /** Binds row `position` the way the list does and returns its view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private View row(int position) {
        RecyclerView.Adapter adapter = results.getAdapter();
        // A fresh holder is created and bound on each call, so this works even if the list was
        // never laid out, but it inflates a new view every time.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(results, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // count() is read on each pass, so the loop follows the adapter's current size.
        for (int i = 0; i < count(); i++) {
            titles.add(((TextView) row(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private List<String> chips() {
        ViewGroup flow = screen.findViewById(R.id.history_flow);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            chips.add(((TextView) flow.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        }
        return chips;
    }

    private void loadMore() {
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
    }

    private void assertOpens(Class<?> target, String id) {
        // Takes the next started intent from the shadow's queue, so consecutive calls check
        // navigations in the order they happened.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
    }

    @Test
    public void keywordIsSearchedInAllAndEachSectionPagedAndOpens() {
        open();
        search("的");
        // The first page of all sections gives 6 rows, and one load-more appends 2 more, for 8.
        Stand.await(() -> count() == 6);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.result_view).getVisibility());
        loadMore();
        Stand.await(() -> count() == 8);
        assertEquals(Arrays.asList("写给孩子的编程课", "职场人的英语写作", "网页制作的第一步", "旅行者的日语会话",
                "森林里的小邮差", "丝路上的驼铃", "星空下的旅人", "身边的物理学"), titles());

        // The kc section shows 4 rows, and its first row opens id 104.
        screen.findViewById(R.id.kc).performClick();
        Stand.await(() -> count() == 4);
        row(0).findViewById(R.id.root).performClick();
        assertOpens(VKCActivity.class, "104");
        screen.findViewById(R.id.dzs).performClick();
        // Besides the count, the title check makes sure the two rows shown are the dzs section's
        // rows.
        Stand.await(() -> count() == 2 && titles().contains("星空下的旅人"));
        row(1).findViewById(R.id.root).performClick();
        assertOpens(VBookActivity.class, "302");
        screen.findViewById(R.id.yy).performClick();
        // The yy section has no match for this keyword, so nodata is shown.
        Stand.await(() -> count() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nodata).getVisibility());
    }

    @Test
    public void aNewKeywordAfterLoadMoreStartsAgainAtPageOne() {
        open();
        search("的");
        Stand.await(() -> count() == 6);
        loadMore();
        Stand.await(() -> count() == 8);
        loadMore();
        // The first load-more gave 8 rows; the second gets nothing more, which the test detects
        // through the toast text.
        Stand.await(() -> "到底了".equals(ShadowToast.getTextOfLatestToast()));

        search("编程");
        // 2 rows, not 8 plus more, shows the new keyword resets paging.
        Stand.await(() -> count() == 2);
        assertEquals(Arrays.asList("零基础学编程", "写给孩子的编程课"), titles());

        // So does a history chip.
        ShadowToast.reset();
        // Paging runs to the end again, so the chip click below also has to reset it.
        loadMore();
        Stand.await(() -> "到底了".equals(ShadowToast.getTextOfLatestToast()));
        ((ViewGroup) screen.findViewById(R.id.history_flow)).getChildAt(1).performClick();
        // History is newest first, [编程, 的], so chip 1 is 的 and its first page gives 6 rows again.
        Stand.await(() -> count() == 6);
    }

    @Test
    public void emptyKeywordIsRefusedAndAnUnknownOneFindsNothing() {
        open();
        search("");
        // An empty keyword is refused before anything is stored, so the history stays null.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, SPUtil.getSearch_History());
        screen.findViewById(R.id.kc).performClick();
        // A section tab without a keyword shows its own, different toast.
        assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());

        search("量子力学");
        Stand.await(() -> screen.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        // With no match, the list is hidden and nodata is shown.
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(0, count());
    }

    @Test
    public void historyKeepsKeywordsNewestFirstSearchesAgainAndClears() {
        open();
        search("编程");
        search("的");
        search("编程");
        // A repeated keyword is neither added again nor moved: [编程] becomes [的, 编程] and stays that
        // way after the third search.
        assertEquals(Arrays.asList("的", "编程"), chips());

        open();
        // The new screen reads the stored history, so the order carries over.
        assertEquals(Arrays.asList("的", "编程"), chips());
        ((ViewGroup) screen.findViewById(R.id.history_flow)).getChildAt(1).performClick();
        assertEquals("编程", ((EditText) screen.findViewById(R.id.edit)).getText().toString());
        Stand.await(() -> count() == 2);
        // Searching from a chip leaves the order unchanged.
        assertEquals(Arrays.asList("的", "编程"), chips());

        screen.findViewById(R.id.clear_history).performClick();
        assertEquals(0, chips().size());
        // A fresh screen shows no chips either, so clearing also emptied the stored history.
        open();
        assertEquals(0, chips().size());
    }
}
