/*
 * Builds a VipgiftRefreshRecyclerView in code inside a resumed activity, gives it a three-item
 * BaseQuickAdapter and a linear layout manager, and counts how often its refresh and load-more
 * listeners fire. Idling the main looper lets the first layout bind the rows, which must ask for
 * more exactly once. A synthetic drag from y 100 down to 400 must then trigger exactly one
 * refresh.
 */
package com.syvetor.business.view.refreshlayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import backend.LocalBackend;

/**
 * The refreshable list: pulling it down at its top refreshes, and binding its last items asks for more.
 */
@RunWith(RobolectricTestRunner.class)
public class VipgiftRefreshRecyclerViewTest {

    // the app's start makes requests: its servers' stand-in runs before the app first reads their address
    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    @Test
    public void pullDownRefreshesAndReachingTheEndLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute set is empty, so the view runs on its defaults.
        VipgiftRefreshRecyclerView list = new VipgiftRefreshRecyclerView(activity, Robolectric.buildAttributeSet().build());
        list.onFinishInflate(); // as inflating it from a layout does
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // One-element arrays, because a lambda can only capture effectively final locals but may
        // change an array's element.
        int[] refreshes = {0};
        int[] loads = {0};
        list.setOnVipgiftRefreshListener(layout -> refreshes[0]++);
        list.setOnVipgiftLoadMoreListener(layout -> loads[0]++);
        // The items sit in a mutable ArrayList, so the adapter can add to them.
        list.setAdapter(new BaseQuickAdapter<String>(android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("gift-1", "gift-2", "gift-3"))) {
            @Override
            protected void convert(RecyclerView.ViewHolder helper, String item) {
                ((TextView) helper.itemView).setText(item);
            }
        });
        list.setLayoutManager(new LinearLayoutManager(activity));

        // Runs the pending layout passes, during which the adapter binds its rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the last items were bound: one request for more", 1, loads[0]);

        // Every event shares this down time, so the events form one gesture.
        long time = SystemClock.uptimeMillis();
        touch(list, time, MotionEvent.ACTION_DOWN, 100);
        // Fifteen moves in steps of 20 from 120 to 400 pull the list 300 pixels below the down at
        // 100.
        for (int y = 120; y <= 400; y += 20) {
            touch(list, time, MotionEvent.ACTION_MOVE, y);
        }
        touch(list, time, MotionEvent.ACTION_UP, 400);

        // Releasing after the 300-pixel pull must trigger exactly one refresh.
        assertEquals(1, refreshes[0]);
    }

    private static void touch(ViewGroup view, long downTime, int action, float y) {
        // Each event is at x 100 with meta state 0; recycle returns it to the platform's pool once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
