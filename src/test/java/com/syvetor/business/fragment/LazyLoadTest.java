/*
 * Checks LayoutBaseFragment's lazy loading through CountingPage, a subclass that counts its
 * lazyFetchData, onVisible and onInvisible calls. The fragment is added, detached and attached
 * with commitNow, so each lifecycle step has finished before the counters are read.
 * setUserVisibleHint plays the part of a pager switching pages.
 */
package com.syvetor.business.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.LocalBackend;

import static org.junit.Assert.assertEquals;

/**
 * The layout page base: its lazy first load and visibility through LazyLoadProxy.
 */
@RunWith(RobolectricTestRunner.class)
public class LazyLoadTest {

    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    @Test
    public void aPageLoadsOnceWhenFirstShownAndReportsEachVisibilityChange() {
        CountingPage page = new CountingPage();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // commitNow runs the transaction at once, so the view exists and the counts are final when
        // the asserts run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The first display both fetches once and reports the page as shown once.
        assertEquals(1, page.loads);
        assertEquals(1, page.shown);

        page.setUserVisibleHint(false);
        assertEquals(1, page.hidden);
        page.setUserVisibleHint(true);
        assertEquals(2, page.shown);
        // Showing the page again reports it as visible but does not fetch a second time.
        assertEquals(1, page.loads);
    }

    @Test
    public void aPageIsNotShownWhileItsViewIsDestroyed() {
        CountingPage page = new CountingPage();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager pager = host.getSupportFragmentManager();
        pager.beginTransaction().add(android.R.id.content, page).commitNow();

        // swiped away, its view destroyed off screen, then swiped back before the view is rebuilt
        page.setUserVisibleHint(false);
        // Detaching destroys the page's view but keeps the fragment instance and its counters.
        pager.beginTransaction().detach(page).commitNow();
        page.setUserVisibleHint(true);
        // Still 1: becoming visible while no view exists must not be reported.
        assertEquals(1, page.shown);
        pager.beginTransaction().attach(page).commitNow();
        // Reattaching rebuilds the view, and only then is the visibility that came in earlier
        // reported.
        assertEquals(2, page.shown);
    }

    public static class CountingPage extends LayoutBaseFragment {
        /**
         * The counters are package-private fields so the tests can read them directly.
         */
        int loads;
        int shown;
        int hidden;

        @Override
        protected int layoutResID() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void lazyFetchData() {
            loads++;
        }

        @Override
        protected void onVisible() {
            shown++;
        }

        @Override
        protected void onInvisible() {
            hidden++;
        }
    }
}
