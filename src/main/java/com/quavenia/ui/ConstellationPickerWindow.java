/*
 * An activity that lets the user pick entries from the constellations string array through a
 * GridPickerView and returns the picked names. onCreate runs initView, then initData, then
 * initEvent. Lists are built off the main thread with runThread, and the results are passed to the
 * view through runUiThread. The field list is rebuilt by getList on every load. setResult hands
 * the view's selected item names back to the caller under RESULT_CONS_LIST.
 */
package com.quavenia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renlevo.tck.R;
import com.quavenia.base.BaseViewBottomWindow;
import com.quavenia.model.Entry;
import com.quavenia.model.GridPickerConfig;

import java.util.ArrayList;
import java.util.List;

public class ConstellationPickerWindow extends BaseViewBottomWindow<List<Entry<Integer, String>>, GridPickerView> {


    private static final String TAG = ConstellationPickerWindow.class.getSimpleName();


    /**
     * Extra key under which createIntent stores the package name passed by the caller.
     */
    public static final String INTENT_PACKAGE_NAME = "INTENT_PACKAGE_NAME";
    /**
     * 星座列表
     */
    public static final String RESULT_CONS_LIST = "RESULT_CONS_LIST";


    /**
     * 数据列表
     */
    private List<Entry<Integer, String>> list;

    /**
     * 获取绑定的intent
     */
    public static Intent createIntent(Context context, String packName) {
        return new Intent(context, ConstellationPickerWindow.class).putExtra(INTENT_PACKAGE_NAME, packName);
    }

    @Override
    public void initData() {
        super.initData();
        runThread(TAG + "initData", new Runnable() {
            @Override
            public void run() {


                // This local list hides the field of the same name and holds a single
                // GridPickerConfig with empty names.
                final ArrayList<GridPickerConfig> list = new ArrayList<>();

                list.add(new GridPickerConfig("", "", 10));


                ArrayList<String> selectedItemList = new ArrayList<>();
                for (GridPickerConfig config : list) {
                    selectedItemList.add(config.getSelectedItemName());
                }


                // The qualified name reaches the field past the local list, although getList
                // already assigns the field itself.
                ConstellationPickerWindow.this.list = getList();


                runUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Runs on the UI thread, where view calls belong, and receives both the
                        // config list and the loaded entries.
                        containerView.init(list, ConstellationPickerWindow.this.list);

                    }
                });
            }
        });


    }

    // 跳过资源数组的第一项
    private synchronized List<Entry<Integer, String>> getList() {
        // Synchronized because both initData and setPickerView call this from worker threads. The
        // loop starts at index 1, so the first array element is dropped: a 13-item array gives 12
        // entries, each with key 0.
        list = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        String[] stringArray = getResources().getStringArray(R.array.constellations);
        for (int i = 1; i < stringArray.length; i++) {
            stringList.add(stringArray[i]);
        }

        for (String s : stringList) {
            list.add(new Entry<Integer, String>(0, s));
        }
        return list;
    }


    @Override
    public void initView() {
        super.initView();

    }


    @Override
    public void initEvent() {
        super.initEvent();
        containerView.setOnTabClickListener(onTabClickListener);
        containerView.setOnItemSelectedListener(onItemSelectedListener);
    }


    @Override
    protected void setResult() {
        Intent intent = new Intent();
        // The caller gets the names as a string array list, not the Entry objects.
        intent.putStringArrayListExtra(RESULT_CONS_LIST, containerView.getSelectedItemList());

        setResult(Activity.RESULT_OK, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are set up before data is loaded, and listeners are attached only after that.
        initView();
        initData();
        initEvent();
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


    private GridPickerView.OnTabClickListener onTabClickListener = new GridPickerView.OnTabClickListener() {
        @Override
        public void onTabClick(int tabPosition, TextView tabView) {

            // Rebinds the clicked tab, restoring the item position the view last recorded for it.
            setPickerView(tabPosition, containerView.getSelectedItemPosition(tabPosition));

        }
    };


    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


            // First records the choice on the current tab, then binds the next tab (current + 1)
            // starting at item 0.
            containerView.doOnItemSelected(containerView.getCurrentTabPosition(), position, containerView.getCurrentSelectedItemName());

            setPickerView(containerView.getCurrentTabPosition() + 1, 0);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private void setPickerView(final int tabPosition, final int itemPosition) {
        runThread(TAG + "setPickerView", new Runnable() {
            @Override
            public void run() {


                // Reloads from resources on every call, replacing the field before the UI-thread
                // bind reads it.
                list = getList();


                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        containerView.bindView(tabPosition, list, itemPosition);
                    }
                });
            }
        });

    }


    @Override
    protected GridPickerView createView() {
        // The context field comes from the base class.
        return new GridPickerView(context, getResources());
    }


    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public String getTitleName() {
        return "选择星座";
    }

    @Override
    public String getReturnName() {
        // Returning null here and in getForwardName supplies no text for the return and forward
        // buttons.
        return null;
    }

    @Override
    public String getForwardName() {
        return null;
    }


}
