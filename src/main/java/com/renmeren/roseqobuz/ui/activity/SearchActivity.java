/*
 * Hosts a SearchFragment in activity_base's fragment container, passing on any query result string
 * from the intent to the fragment under the same key.
 */
package com.renmeren.roseqobuz.ui.activity;

import android.os.Bundle;

import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.BaseActivity;
import com.renmeren.roseqobuz.ui.fragment.SearchFragment;

public class SearchActivity extends BaseActivity {
    public static final String QueryResult = "Search_Query_Result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        if(getIntent() == null) {
            finish();
            return;
        }

        String resultString = getIntent().getStringExtra(QueryResult);

        SearchFragment searchFragment = new SearchFragment();
        Bundle args = new Bundle();
        // With no result string, the fragment still receives an empty Bundle rather than no
        // arguments.
        if (resultString != null) args.putString(QueryResult, resultString);
        searchFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, searchFragment).commit();
    }


    @Override
    protected void init() {

    }
}
