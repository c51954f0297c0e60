/*
 * Mutable per-tab state for GridPickerView: a fixed tab name plus the name and position of the
 * selected item, which GridPickerView.doOnItemSelected overwrites together. Name and position are
 * stored separately, and nothing here checks that the position matches the name.
 */
package com.quavenia.model;

/**
 * GridPickerView一个tab的状态
 */
public class GridPickerConfig {

    private String tabName;
    private String selectedItemName;
    private int selectedItemPosition;

    public GridPickerConfig(String tabName, String selectedItemName, int selectedItemPosition) {
        this.tabName = tabName;
        this.selectedItemName = selectedItemName;
        this.selectedItemPosition = selectedItemPosition;
    }

    public String getTabName() {
        return tabName;
    }

    public String getSelectedItemName() {
        return selectedItemName;
    }

    public void setSelectedItemName(String selectedItemName) {
        this.selectedItemName = selectedItemName;
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int selectedItemPosition) {
        this.selectedItemPosition = selectedItemPosition;
    }
}
