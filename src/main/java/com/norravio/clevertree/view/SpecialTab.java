/*
 * A tab item for the pagerbottomtabstrip bar that inflates special_tab into itself. It keeps its
 * checked state in mChecked. initialize, the two color setters and setChecked all end by setting
 * the icon and title color from that flag, so any of them can be called in any order and the view
 * still matches the current state.
 */
package com.norravio.clevertree.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.norravio.clevertree.R;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * A bottom-tab item: an icon over a title, each with a normal and a checked look.
 */
public class SpecialTab extends BaseTabItem {
    private ImageView mIcon;
    private TextView mTitle;
    /**
     * Default and checked drawables and colors stay 0 until set. A text color of 0 is fully
     * transparent.
     */
    private int mDefaultDrawable;
    private int mCheckedDrawable;
    private int mDefaultTextColor;
    private int mCheckedTextColor;
    private boolean mChecked;

    public SpecialTab(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.special_tab, this, true);
        mIcon = findViewById(R.id.icon);
        mTitle = findViewById(R.id.title);
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        mDefaultDrawable = drawableRes;
        mCheckedDrawable = checkedDrawableRes;
        mTitle.setText(title);
        // Reapplies the current state so the new drawables show at once. Before the tab bar calls
        // setChecked, mChecked is false and the default icon is used.
        setChecked(mChecked);
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        setChecked(mChecked);
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
        setChecked(mChecked);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        mIcon.setImageResource(checked ? mCheckedDrawable : mDefaultDrawable);
        mTitle.setTextColor(checked ? mCheckedTextColor : mDefaultTextColor);
    }

    /**
     * The tab has no badge: both message setters ignore their arguments.
     */
    @Override
    public void setMessageNumber(int number) {
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
    }

    @Override
    public String getTitle() {
        // Reads the TextView back, so the title is whatever initialize last set.
        return mTitle.getText().toString();
    }
}
