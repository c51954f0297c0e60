/*
 * Builds an Activity laid out as a bottom window. onCreate fills a title row from the abstract
 * name getters, wires the return control to finish and the forward control to setResult() then
 * finish, and puts the view from createView() into the container below the title row. A null
 * return or forward name falls back to the cancel or ok string. runThread and runUiThread let
 * subclasses load data on a named worker thread and post results back to the UI thread.
 */
package com.quavenia.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlevo.tck.R;

/**
 * 显示在屏幕底部的窗口: 标题栏(返回、标题、确定)下面是createView()创建的containerView
 *
 * @param <T>  显示的数据
 * @param <BV> containerView的类型
 */
public abstract class BaseViewBottomWindow<T, BV extends View> extends Activity {

    protected Context context;
    protected BV containerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.bottom_window);

        ((TextView) findViewById(R.id.tvBaseTitle)).setText(getTitleName());
        TextView tvReturn = findViewById(R.id.tvBaseViewBottomWindowReturn);
        tvReturn.setText(getReturnName() != null ? getReturnName() : getString(R.string.cancel));
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling setResult, so the caller gets RESULT_CANCELED and no
                // data intent.
                finish();
            }
        });
        TextView tvForward = findViewById(R.id.tvBaseViewBottomWindowForward);
        tvForward.setText(getForwardName() != null ? getForwardName() : getString(R.string.ok));
        tvForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass records its result before finish(), which is when the Activity
                // hands its result back.
                setResult();
                finish();
            }
        });

        // createView() runs after setContentView, so the window's layout already exists when the
        // subclass builds its view.
        containerView = createView();
        ((ViewGroup) findViewById(R.id.llBaseViewBottomWindowContainer)).addView(containerView);
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initEvent() {
    }

    /** 在子线程中运行 */
    public final void runThread(String name, Runnable runnable) {
        // The name identifies the worker thread, and tests look for threads by this name; the
        // runnable must reach views only through runUiThread.
        new Thread(runnable, name).start();
    }

    /** 在UI线程中运行 */
    public final void runUiThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public abstract Activity getActivity();

    protected abstract BV createView();

    protected abstract void setResult();

    public abstract String getTitleName();

    public abstract String getReturnName();

    public abstract String getForwardName();
}
