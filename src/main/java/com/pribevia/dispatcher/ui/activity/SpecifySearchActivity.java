/*
 * Hosts one search fragment, chosen by a numeric search type from the launching intent. onCreate
 * reads the type and keyword. On first creation it maps the type through createSearchFragment to a
 * fragment built by BaseSearchFragment.newInstance with the keyword, then places it in
 * view_container. A type with no mapping shows a toast and closes the activity.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.fragment.search.BaseSearchFragment;
import com.pribevia.dispatcher.ui.fragment.search.CustomerSearchFragment;
import com.pribevia.dispatcher.ui.fragment.search.FollowingSearchFragment;
import com.pribevia.dispatcher.ui.fragment.search.JoinedGroupSearchFragment;
import com.pribevia.dispatcher.ui.fragment.search.NearbyGroupSearchFragment;
import com.pribevia.dispatcher.ui.fragment.search.OfficialAccountSearchFragment;

public class SpecifySearchActivity extends BaseActivity {

    private int searchType;
    private String searchKeyword;

    private void readSearchExtras() {
        // A missing SEARCH_TYPE defaults to 1, which selects FollowingSearchFragment; the keyword
        // is null when absent.
        searchType = getIntent().getIntExtra("SEARCH_TYPE", 1);
        searchKeyword = getIntent().getStringExtra("SEARCH_TEXT_KEYWORD");
    }

    /**
     * Maps types 1 to 5 to fragment class names passed to BaseSearchFragment.newInstance; any
     * other value returns null, which onCreate treats as unsupported.
     */
    private Fragment createSearchFragment(int searchType, String
            searchKeyword) {
        Fragment fragment = null;
        switch (searchType) {
            case 1:
                fragment = BaseSearchFragment.newInstance(this, FollowingSearchFragment.class.getName(), searchKeyword);
                break;
            case 2:
                fragment = BaseSearchFragment.newInstance(this, CustomerSearchFragment.class.getName(), searchKeyword);
                break;
            case 3:
                fragment = BaseSearchFragment.newInstance(this, JoinedGroupSearchFragment.class.getName(), searchKeyword);
                break;
            case 4:
                fragment = BaseSearchFragment.newInstance(this, NearbyGroupSearchFragment.class.getName(), searchKeyword);
                break;
            case 5:
                fragment = BaseSearchFragment.newInstance(this, OfficialAccountSearchFragment.class.getName(), searchKeyword);
                break;
        }
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specify_search);
        readSearchExtras();
        // Runs only on first creation, since after recreation the fragment manager restores the
        // fragment already added.
        if (savedInstanceState == null) {
            Fragment fragment = createSearchFragment(searchType, searchKeyword);
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.view_container, fragment).commit();
            } else {
                // For example, SEARCH_TYPE 7 yields no fragment, so the user sees
                // msg_nonsupport_search_type and the activity finishes.
                showShortToast(R.string.msg_nonsupport_search_type);
                finish();
            }
        }
    }
}
