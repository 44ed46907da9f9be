/*
 * Hosts a two-page pager, with the home page at position 0 and the bookmarks page at position 1,
 * switched by two tab layouts, plus one search bar and a navigation drawer. The search bar does no
 * filtering itself. Each text change and each close is forwarded to whichever page is showing,
 * through the BookSearched interface that page is cast to. The fragments array is the pager's only
 * source of pages, so it must hold the same instances the fragment manager keeps.
 */
package com.wellefen.bikeinsurance.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.wellefen.bikeinsurance.databinding.ActivityMainBinding;
import com.wellefen.bikeinsurance.fragments.BookmarksFragment;
import com.wellefen.bikeinsurance.fragments.HomeFragment;
import com.wellefen.bikeinsurance.utils.SharedPrefsManager;

public class MainActivity extends AppCompatActivity {
    ActivityMainBinding binding;
    Fragment[] fragments;

    /**
     * The contract each pager page must meet so the shared search bar can drive it: onBookSearched
     * gets the whole current text, and resetSearch restores the unfiltered view.
     */
    public interface BookSearched {
        void onBookSearched(String text);

        void resetSearch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        fragments = new Fragment[]{HomeFragment.newInstance(), BookmarksFragment.newInstance()};
        // after a rotation the pager shows the pages the fragment manager restored
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) fragments[0] = fragment;
            if (fragment instanceof BookmarksFragment) fragments[1] = fragment;
        }

        // With this behaviour only the shown page is resumed, while the other page is held at
        // started.
        binding.contentMain.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 is home and 1 is bookmarks, matching the tab clicks below.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });

        binding.contentMain.homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.contentMain.viewPager.setCurrentItem(0);
            }
        });

        binding.contentMain.bookmarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.contentMain.viewPager.setCurrentItem(1);
            }
        });

        binding.contentMain.searchBar.setVisibility(View.GONE);

        binding.contentMain.searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.contentMain.searchBar.setVisibility(View.VISIBLE);
            }
        });

        binding.contentMain.searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Gets the full text after each change, including an empty string when the text is
                // cleared.
                getShownPage().onBookSearched(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.contentMain.closeSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.contentMain.searchBar.setVisibility(View.GONE);
                // Setting empty text first sends an empty search to the shown page, and
                // resetSearch is then called on that page as well.
                binding.contentMain.searchET.setText("");
                getShownPage().resetSearch();
            }
        });

        binding.contentMain.menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // The remove-ads strip follows the ads preference at creation. Closing it only hides it in
        // this activity and is not stored.
        binding.contentMain.removeAdsContainer.setVisibility(SharedPrefsManager.getShowAds(this) ? View.VISIBLE : View.GONE);

        binding.contentMain.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.contentMain.removeAdsContainer.setVisibility(View.GONE);
            }
        });
    }

    private BookSearched getShownPage() {
        // The pager's current item indexes the fragments array, so it must stay within its two
        // entries. A page that does not implement BookSearched would throw ClassCastException
        // here.
        return (BookSearched) fragments[binding.contentMain.viewPager.getCurrentItem()];
    }
}
