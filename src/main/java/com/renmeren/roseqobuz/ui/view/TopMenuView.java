/*
 * Top menu bar that inflates its layout, sends every button to one click handler and routes each
 * click to an activity start, a broadcast or an optional listener set by the host. The host
 * chooses which buttons show through setAllPlayVisible, onInVisible and onInVisibleReset. It can
 * also record recent search terms with setSearchList.
 */
package com.renmeren.roseqobuz.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.ClickTimeCheckManager;
import com.renmeren.roseqobuz.ui.activity.SearchActivity;

import java.util.ArrayList;

public class TopMenuView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Both listeners are optional, and every call through them is guarded by a null check.
     */
    onTopMenuListener listener;
    onPlayListener playListener;

    private ClickTimeCheckManager mClickTimeCheck;
    private boolean mKeyboardFocus = false;
    private boolean mResult = false;
    private ArrayList<String> mSearchHistoryList = null;

    private ImageView mIvCancelSearch, mIvRefresh, mIvSearch;
    private LinearLayout mLlAllPlay;
    private boolean  currentSearchView;
    private String TAG = "TopMenuView";

    public TopMenuView(Context context) {
        super(context);
        init(context);
    }

    public TopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setListener(onTopMenuListener listener) {
        this.listener = listener;
    }
    public void setPlayListener(onPlayListener listener) {
        playListener = listener;
    }
    /**
     * Of these callbacks, this class calls only onReset, from the reset button.
     */
    public interface onTopMenuListener {
        void onShow(boolean isShow, int where);
        void onKeyboardFocus(boolean focus);
        void onReset();
    }

    public interface onPlayListener {
        void onAllPlay(int type);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.cus_top_menu, this, true);

        mIvSearch = findViewById(R.id.iv_search);
        mIvRefresh = findViewById(R.id.iv_reset);

        mLlAllPlay = findViewById(R.id.ll_all_play);

        mClickTimeCheck = new ClickTimeCheckManager(500L);
        mIvSearch.setOnClickListener(this);

        // All buttons share this view as their click listener, and onClick tells them apart by id.
        findViewById(R.id.iv_reset).setOnClickListener(this);
        findViewById(R.id.iv_home).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.iv_all_play).setOnClickListener(this);
        findViewById(R.id.iv_shuffle_play).setOnClickListener(this);

    }
    /**
     * Null is ignored and a term already present is not added again. After an add, reaching five
     * entries drops the oldest, so the list keeps at most four. For example, with four terms
     * stored, a fifth new one is appended, then index 0 is removed, leaving four.
     */
    public void setSearchList(String value) {
        if(value!=null) {
            if (mSearchHistoryList == null) {
                mSearchHistoryList = new ArrayList<>();
            }
            if(!mSearchHistoryList.contains(value)) {
                mSearchHistoryList.add(value);
            }

            if(mSearchHistoryList!=null && mSearchHistoryList.size() == 5 )
            {
                mSearchHistoryList.remove(0);
            }

        }
    }

    public void setAllPlayVisible(int visible) {
         // Does nothing if findViewById found no all-play container.
         if (null != mLlAllPlay) {
             mLlAllPlay.setVisibility(visible);
         }
    }



    public void onInVisibleReset(){
        // Marks the search view as current and hides only the refresh button, unlike onInVisible,
        // which hides search too.
        currentSearchView = true;
        mIvRefresh.setVisibility(View.GONE);


    }

    public void onInVisible() {
        mIvRefresh.setVisibility(View.GONE);
        mIvSearch.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
      if (view.getId() == R.id.iv_search) {
            Intent intent = new Intent(mContext, SearchActivity .class);
            intent.putExtra("Search_Query_Result", "");
            // NEW_TASK lets the start work from a context that is not an Activity; CLEAR_TOP
            // closes activities above an existing SearchActivity instead of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        }else if (view.getId() == R.id.iv_reset) {
            if (listener != null) listener.onReset();
        } else if (view.getId() == R.id.iv_home) {
            // Home is requested by broadcast: the real action travels in the BR_KEY extra of a
            // generic service action.
            Intent in = new Intent("com.renmeren.common.ACTION_ROSE_SERVICE");
            in.putExtra("BR_KEY", "com.renmeren.common.ACTION_HOME_COMMAND_EVENT");
            mContext.sendBroadcast(in);
        } else if (view.getId() == R.id.iv_all_play) {
            if (playListener != null) {
                // Type 0 asks the host to play all items, while type 1 below asks for shuffle
                // play.
                playListener.onAllPlay(0);
            }
        }else if (view.getId() == R.id.iv_shuffle_play) {
            //Shuffle All Play
            if (playListener != null) {
                playListener.onAllPlay(1);
            }
        }
    }
}
