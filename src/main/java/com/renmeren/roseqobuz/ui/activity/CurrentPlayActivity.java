/*
 * Hosts the player screen in a single container and fills it with either TopPlayerFragment or
 * CurrentPlayFragment, chosen by the boolean extra PLAY_TITLE_IS_TOP. A new intent re-runs that
 * choice and replaces the fragment. When the current-play fragment has been chosen and the stored
 * VU meter value parses to an integer above zero, onStart and onNewIntent both open the VU meter
 * screen.
 */
package com.renmeren.roseqobuz.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.BaseActivity;
import com.renmeren.roseqobuz.common.BaseFragment;
import com.renmeren.roseqobuz.common.VuMeterProvider;
import com.renmeren.roseqobuz.ui.fragment.CurrentPlayFragment;
import com.renmeren.roseqobuz.ui.fragment.TopPlayerFragment;
import com.renmeren.roseqobuz.utils.Utils;

public class CurrentPlayActivity extends BaseActivity {
    public static final String PLAY_TITLE_IS_TOP = "playtitle.isTop";
    /**
     * Becomes true once CurrentPlayFragment has been chosen, and nothing in this class sets it
     * back to false.
     */
    public boolean isCurrentPlayFg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setCurrentPlayFragment();
    }

    @Override
    protected void init() { }

    @Override
    protected void onStart() {
        super.onStart();
        if (Integer.valueOf(VuMeterProvider.getVuMeter(mContext)) > 0 && isCurrentPlayFg) {
            Utils.goVuMeter(mContext,false);
        }
    }

    private void setCurrentPlayFragment() {
        BaseFragment fg;
        Bundle bundle = new Bundle();
        if (getIntent().getBooleanExtra(PLAY_TITLE_IS_TOP,false)) {
            fg = new TopPlayerFragment();
        }else {
            fg = new CurrentPlayFragment();
            isCurrentPlayFg = true;
        }
        // The bundle is empty but not null, which matters because CurrentPlayFragment.init
        // finishes the activity when getArguments() returns null.
        fg.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fg)
                .commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs before setIntent and setCurrentPlayFragment, so the flag still reflects the
        // fragment picked for the previous intent.
        if (Integer.valueOf(VuMeterProvider.getVuMeter(mContext)) > 0 && isCurrentPlayFg) {
            Utils.goVuMeter(mContext,false);
        }
        super.onNewIntent(intent);
        setIntent(intent);
        setCurrentPlayFragment();
    }
}
