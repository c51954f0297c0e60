/*
 * Builds a picker with a row of tab labels, one per GridPickerConfig, above a GridView whose cells
 * show the values of the current entry list. init builds the tabs and shows tab 0. Tab clicks only
 * call OnTabClickListener, so the owner decides what to load and calls bindView to switch tabs.
 * Grid clicks move the highlighted cell and reach OnItemSelectedListener; the owner then records
 * the pick with doOnItemSelected, and getSelectedItemList collects each tab's recorded name. The
 * inner adapter shares the configs, the entries and both positions, and redraws from them on each
 * notifyDataSetChanged.
 */
package com.quavenia.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavenia.model.Entry;
import com.quavenia.model.GridPickerConfig;
import com.renlevo.tck.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排tab(每个GridPickerConfig一个), 下面是条目的网格
 */
public class GridPickerView extends LinearLayout {

    /**
     * Receives the tab index and its label view; the picker does not switch tabs by itself.
     */
    public interface OnTabClickListener {
        void onTabClick(int tabPosition, TextView tabView);
    }

    private final Resources resources;
    private final LinearLayout llTabs;
    private final GridView gvGrid;
    /**
     * Reads entries and currentSelectedItemPosition of the enclosing view on every redraw.
     */
    private final GridAdapter adapter = new GridAdapter();

    private List<GridPickerConfig> configs = new ArrayList<>();
    private List<Entry<Integer, String>> entries = new ArrayList<>();
    /**
     * These two positions describe what the grid shows now, kept apart from each config's recorded
     * pick.
     */
    private int currentTabPosition;
    private int currentSelectedItemPosition;

    private OnTabClickListener onTabClickListener;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    public GridPickerView(Context context, Resources resources) {
        super(context);
        this.resources = resources;
        setOrientation(VERTICAL);
        // Inflates into this LinearLayout, so the tab row and the grid become its children and
        // findViewById below can reach them.
        inflate(context, R.layout.grid_picker_view, this);
        llTabs = findViewById(R.id.llGridPickerViewTabs);
        gvGrid = findViewById(R.id.gvGridPickerView);
        gvGrid.setAdapter(adapter);
        gvGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight moves before the listener runs, so the listener already sees the
                // new name through getCurrentSelectedItemName.
                currentSelectedItemPosition = position;
                adapter.notifyDataSetChanged();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
    }

    public void init(List<GridPickerConfig> configs, List<Entry<Integer, String>> entries) {
        // The list is kept by reference, so later changes the caller makes to it are seen here.
        this.configs = configs;
        llTabs.removeAllViews();
        for (int i = 0; i < configs.size(); i++) {
            final int tabPosition = i;
            final TextView tab = new TextView(getContext());
            tab.setText(configs.get(i).getTabName());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 24, 24, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(tabPosition, tab);
                    }
                }
            });
            llTabs.addView(tab);
        }
        // With no configs the start position is 0, and bindView returns at once because tab 0 is
        // out of range, so the entries are not stored and the grid keeps its old content.
        bindView(0, entries, configs.isEmpty() ? 0 : configs.get(0).getSelectedItemPosition());
    }

    /** 显示tabPosition的tab并选中itemPosition; 超出最后一个tab时什么都不做 */
    public void bindView(int tabPosition, List<Entry<Integer, String>> entries, int itemPosition) {
        // Example: with three configs, tabPosition 3 or -1 returns here and leaves tab colors,
        // entries and the highlight unchanged.
        if (tabPosition < 0 || tabPosition >= configs.size()) {
            return;
        }
        currentTabPosition = tabPosition;
        // itemPosition is not checked; a value outside the entries, such as -1, highlights no
        // cell.
        currentSelectedItemPosition = itemPosition;
        this.entries = entries;
        // Recolors every tab so that only the chosen one uses the primary color.
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            ((TextView) llTabs.getChildAt(i)).setTextColor(resources.getColor(
                    i == tabPosition ? R.color.colorPrimary : R.color.gray2));
        }
        adapter.notifyDataSetChanged();
    }

    public int getCurrentTabPosition() {
        return currentTabPosition;
    }

    public int getSelectedItemPosition(int tabPosition) {
        // Returns the pick recorded in the config, which can differ from the highlighted cell
        // until doOnItemSelected is called; an index out of range throws.
        return configs.get(tabPosition).getSelectedItemPosition();
    }

    public String getCurrentSelectedItemName() {
        // Example: with 12 entries, position 5 returns the value of entry 5, while -1 or 12
        // returns the empty string.
        return currentSelectedItemPosition >= 0 && currentSelectedItemPosition < entries.size()
                ? entries.get(currentSelectedItemPosition).getValue() : "";
    }

    /** 记录tabPosition的tab选中的条目 */
    public void doOnItemSelected(int tabPosition, int itemPosition, String itemName) {
        // Throws IndexOutOfBoundsException for a tab index outside configs; the current highlight
        // is not touched here.
        GridPickerConfig config = configs.get(tabPosition);
        config.setSelectedItemPosition(itemPosition);
        config.setSelectedItemName(itemName);
    }

    /** 每个tab选中的条目名 */
    public ArrayList<String> getSelectedItemList() {
        // One name per config in tab order; a tab that never recorded a pick contributes the name
        // its config was built with, which may be null.
        ArrayList<String> list = new ArrayList<>();
        for (GridPickerConfig config : configs) {
            list.add(config.getSelectedItemName());
        }
        return list;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Entry<Integer, String> getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled TextView when the grid passes one, so every attribute is set
            // again on each call to avoid stale selection colors.
            TextView item = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            boolean selected = position == currentSelectedItemPosition;
            item.setText(getItem(position).getValue());
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 24, 0, 24);
            // The selected cell gets white text on the primary color; all other cells get gray
            // text on white.
            item.setTextColor(resources.getColor(selected ? R.color.white : R.color.gray2));
            item.setBackgroundColor(resources.getColor(selected ? R.color.colorPrimary : R.color.white));
            return item;
        }
    }
}
