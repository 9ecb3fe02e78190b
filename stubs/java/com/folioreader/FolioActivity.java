// Stand-in for FolioReader's reader screen: shows an EPUB's chapters as plain text, with notes.
package com.folioreader;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.folioreader.model.HighLight;
import com.folioreader.model.HighlightImpl;
import com.folioreader.model.locators.ReadLocator;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

public class FolioActivity extends Activity {

    public static final String EXTRA_PATH = "com.folioreader.EPUB_PATH";
    public static final String TRIAL_END = "试读结束，购买后阅读全部内容";

    public TextView titleView, textView;
    public Button closeButton, prevButton, nextButton, noteButton;
    public EditText noteEdit;
    public LinearLayout notesLayout;

    private final FolioReader reader = FolioReader.get();
    private String bookTitle = "";
    private final List<String> hrefs = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private int allowed;
    private int chapter;
    private boolean locked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = row(root);
        closeButton = button(top, "关闭");
        titleView = new TextView(this);
        top.addView(titleView);
        ScrollView scroll = new ScrollView(this);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(page);
        textView = new TextView(this);
        textView.setTextIsSelectable(true);
        page.addView(textView);
        notesLayout = new LinearLayout(this);
        notesLayout.setOrientation(LinearLayout.VERTICAL);
        page.addView(notesLayout);
        LinearLayout noteRow = row(root);
        noteEdit = new EditText(this);
        noteEdit.setHint("笔记内容");
        noteRow.addView(noteEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        noteButton = button(noteRow, "笔记");
        LinearLayout nav = row(root);
        prevButton = button(nav, "上一章");
        nextButton = button(nav, "下一章");
        setContentView(root);

        closeButton.setOnClickListener(v -> finish());
        prevButton.setOnClickListener(v -> show(locked ? chapter : chapter - 1));
        nextButton.setOnClickListener(v -> { if (!locked) show(chapter + 1); });
        noteButton.setOnClickListener(v -> addNote());

        try {
            load(getIntent().getStringExtra(EXTRA_PATH));
        } catch (Exception e) {
            texts.clear();
        }
        if (texts.isEmpty()) {
            textView.setText("无法打开此书");
            return;
        }
        allowed = texts.size();
        if (!TextUtils.isEmpty(reader.canRead)) {
            try {
                allowed = Math.max(1, (int) (texts.size() * Double.parseDouble(reader.canRead) / 100));
            } catch (NumberFormatException ignored) {
            }
            allowed = Math.min(allowed, texts.size());
        }
        int start = 0;
        try {
            // cfi is the detail's current: the percentage onFolioReaderClosed reported (chapter reached / count).
            start = Math.max(0, Math.min(allowed - 1, (int) Math.ceil(Double.parseDouble(reader.cfi.trim()) * texts.size() / 100) - 1));
        } catch (Exception ignored) {
        }
        show(start);
        reader.highlightsChanged = this::showNotes;
        showNotes();
    }

    private LinearLayout row(LinearLayout parent) {
        LinearLayout row = new LinearLayout(this);
        parent.addView(row);
        return row;
    }

    private Button button(LinearLayout parent, String text) {
        Button b = new Button(this);
        b.setText(text);
        parent.addView(b);
        return b;
    }

    private void show(int index) {
        if (index < 0 || index >= texts.size()) return;
        locked = index >= allowed;
        if (!locked) chapter = index;
        titleView.setText(bookTitle + "  " + (index + 1) + "/" + texts.size());
        textView.setText(locked ? TRIAL_END : texts.get(index));
    }

    private void addNote() {
        if (locked || texts.isEmpty()) return;
        int s = Math.min(textView.getSelectionStart(), textView.getSelectionEnd());
        int e = Math.max(textView.getSelectionStart(), textView.getSelectionEnd());
        if (s < 0 || s == e) return;
        HighlightImpl h = new HighlightImpl();
        h.setContent(textView.getText().subSequence(s, e).toString());
        h.setPageId(String.valueOf(chapter));
        h.setPageNumber(chapter);
        h.setRangy(s + "$" + e + "$1$highlight_underline$");
        h.setNote(noteEdit.getText().toString());
        h.setDate(new Date());
        noteEdit.setText("");
        if (reader.onHighlightListener != null) {
            reader.onHighlightListener.onHighlight(h, HighLight.HighLightAction.NEW, null);
        }
    }

    private void showNotes() {
        notesLayout.removeAllViews();
        for (final HighlightImpl h : new ArrayList<>(reader.highlights)) {
            LinearLayout row = row(notesLayout);
            TextView t = new TextView(this);
            t.setText(h.getContent() + (TextUtils.isEmpty(h.getNote()) ? "" : "\n笔记：" + h.getNote()));
            row.addView(t, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            button(row, "删除").setOnClickListener(v -> {
                reader.highlights.remove(h);
                notesLayout.removeView(row);
                if (reader.onHighlightListener != null) {
                    reader.onHighlightListener.onHighlight(h, HighLight.HighLightAction.DELETE, String.valueOf(h.getId()));
                }
            });
        }
    }

    @Override
    public void finish() {
        if (!isFinishing() && !texts.isEmpty()) {
            if (reader.readLocatorListener != null) {
                reader.readLocatorListener.saveReadLocator(
                        new ReadLocator(bookTitle, hrefs.get(chapter), System.currentTimeMillis()));
            }
            if (reader.onClosedListener != null) {
                reader.onClosedListener.onFolioReaderClosed(String.valueOf(chapter + 1), String.valueOf(texts.size()));
            }
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        reader.highlightsChanged = null;
        super.onDestroy();
    }

    /** container.xml -> package document (.opf) -> manifest + spine -> each chapter's text. */
    private void load(String path) throws Exception {
        try (ZipFile zip = new ZipFile(path)) {
            String opf = null;
            XmlPullParser p = parser(read(zip, "META-INF/container.xml"));
            while (p.next() != XmlPullParser.END_DOCUMENT) {
                if (p.getEventType() == XmlPullParser.START_TAG && "rootfile".equals(p.getName())) {
                    opf = p.getAttributeValue(null, "full-path");
                    break;
                }
            }
            String dir = opf.contains("/") ? opf.substring(0, opf.lastIndexOf('/') + 1) : "";
            Map<String, String> items = new HashMap<>();
            List<String> spine = new ArrayList<>();
            p = parser(read(zip, opf));
            while (p.next() != XmlPullParser.END_DOCUMENT) {
                if (p.getEventType() != XmlPullParser.START_TAG) continue;
                if ("item".equals(p.getName())) {
                    items.put(p.getAttributeValue(null, "id"), p.getAttributeValue(null, "href"));
                } else if ("itemref".equals(p.getName())) {
                    spine.add(p.getAttributeValue(null, "idref"));
                } else if ("title".equals(p.getName()) && bookTitle.isEmpty()) {
                    bookTitle = p.nextText().trim();
                }
            }
            Pattern body = Pattern.compile("<body[^>]*>(.*)</body>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
            for (String id : spine) {
                String href = Uri.decode(items.get(id).split("#")[0]);
                String html = read(zip, dir + href);
                Matcher m = body.matcher(html);
                if (m.find()) html = m.group(1);
                hrefs.add(href);
                // Each chapter becomes plain text through Html.fromHtml, so images and styling are
                // dropped, where FolioReader's reader renders chapters in a WebView.
                texts.add(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim());
            }
        }
    }

    private static XmlPullParser parser(String xml) throws Exception {
        XmlPullParser p = Xml.newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(new java.io.StringReader(xml));
        return p;
    }

    private static String read(ZipFile zip, String name) throws Exception {
        try (InputStream in = zip.getInputStream(zip.getEntry(name))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }
}
