/*
 * Load-more footer for a list that shows one of three child views, for loading, failure or end of
 * data, picked by a state constant. Its children come from the XML layout it is inflated with, so
 * it must be inflated from a layout that contains those ids before showState() is called.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;

/***
 * FooterView视图
 */
public class CommonFooterView extends FrameLayout {
    public static final int STATE_FAIL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_END = 2;
    public static final int STATE_ERROR_PROMPT = 3;

    private View loadingView;
    private View failView;
    private TextView failPromptText;
    private View endView;

    public CommonFooterView(Context context) {
        super(context);
    }

    public CommonFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views are found here, not in a constructor, because this view's children only exist
        // once its own XML has been inflated.
        loadingView = findViewById(R.id.load_more_loading_view);
        failView = findViewById(R.id.load_more_load_fail_view);
        failPromptText = findViewById(R.id.tv_fail_prompt);
        endView = findViewById(R.id.load_more_load_end_view);
    }

    public void showState(int state) {
        // All three views are hidden first so that only one is visible at a time; a state outside
        // the four constants leaves all of them hidden.
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        endView.setVisibility(View.GONE);
        if (state == STATE_FAIL) { // 加载失败
            failPromptText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            failView.setVisibility(View.VISIBLE);
        } else if (state == STATE_LOADING) { // 正在加载
            loadingView.setVisibility(View.VISIBLE);
        } else if (state == STATE_END) { // 加载完毕
            endView.setVisibility(View.VISIBLE);
        } else if (state == STATE_ERROR_PROMPT) { // 加载失败、错误提示
            failPromptText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            failView.setVisibility(View.VISIBLE);
        }
    }

    public void setFooterBackground(int color) {
        setBackgroundColor(color);
    }
}
