package android.support.v4.app;

import android.os.Bundle;

/**
 * Stand-in for the support library's Fragment (the support library is not served here). ARouter 1.5.2 was built
 * against it: its route processor looks the type up for every route, and its navigation checks whether a fragment
 * it hands out is one. No class of the app extends it.
 */
public class Fragment {

    public void setArguments(Bundle args) {
    }
}
