// Stand-in for cy FlowLayoutAdapter: item layouts, binding and taps for FlowLayout.
package com.cy.cyflowlayoutlibrary;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public abstract class FlowLayoutAdapter<T> {
    private final List<T> items;

    public FlowLayoutAdapter(List<T> list) {
        items = list;
    }

    public abstract void bindDataToView(ViewHolder holder, int position, T bean);

    public abstract int getItemLayoutID(int position, T bean);

    public abstract void onItemClick(int position, T bean);

    List<T> items() {
        return items;
    }

    public static class ViewHolder {
        private final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public ViewHolder setText(int id, String text) {
            ((TextView) itemView.findViewById(id)).setText(text);
            return this;
        }
    }
}
