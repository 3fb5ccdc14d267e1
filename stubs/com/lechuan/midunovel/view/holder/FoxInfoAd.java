// Stand-in for the TuiA (Fox) ad SDK (not served): answers with a placeholder ad view.
package com.lechuan.midunovel.view.holder;

import android.view.View;

/** An info (feed) ad: its view. */
public class FoxInfoAd {
    private final View view;

    FoxInfoAd(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
