/*
 * Shows the books of one category in a two-column grid and lets the user filter them by title. The
 * caller passes the category name and the book list as intent extras. The list itself is never
 * changed: each search builds a filtered copy on a background thread and hands it to the adapter
 * on the UI thread, and closing or clearing the search hands the full list back. Tapping a book
 * opens its chapters, unless the book's category marks it paid and the user is not premium. A
 * banner ad is added only when the ads preference is on.
 */
package com.wellefen.bikeinsurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.wellefen.bikeinsurance.R;
import com.wellefen.bikeinsurance.adapters.BooksAdapter;
import com.wellefen.bikeinsurance.databinding.ActivityBooksBinding;
import com.wellefen.bikeinsurance.models.BooksModel;
import com.wellefen.bikeinsurance.utils.SharedPrefsManager;

import java.util.ArrayList;

public class BooksActivity extends AppCompatActivity implements BooksAdapter.OnItemClickListener {
    private static final String TAG = "MyTag";
    ActivityBooksBinding binding;
    BooksAdapter booksAdapter;
    ArrayList<BooksModel> booksList;
    String category;
    Thread searchThread;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBooksBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        category = getIntent().getStringExtra("category");
        // The books extra must be present, because the adapter, the empty-text check and every
        // search use this list without a null check.
        booksList = (ArrayList<BooksModel>) getIntent().getSerializableExtra("books");
        binding.topTxt.setText(category);

        // The ad view is created only when ads are on, so adView stays null otherwise and
        // onDestroy checks for that.
        if (SharedPrefsManager.getShowAds(this)) {
            adView = new AdView(this, getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
            binding.adView.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d(TAG, "onError: " + adError);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(TAG, "onAdLoaded: ");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(TAG, "onAdClicked: ");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d(TAG, "onLoggingImpression: ");
                }
            });
            binding.adView.setVisibility(View.VISIBLE);
            adView.loadAd();
        } else {
            binding.adView.setVisibility(View.GONE);
        }

        booksAdapter = new BooksAdapter(this, booksList, this, false);
        binding.booksRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.booksRecyclerView.setAdapter(booksAdapter);
        // The flag is cleared before the notify, so the adapter rebinds with it already off.
        booksAdapter.SHOW_SHIMMER = false;
        booksAdapter.notifyDataSetChanged();
        // The no-books text shows only for a category whose list is empty, for example an extra
        // holding zero books.
        binding.noBooksTxt.setVisibility(booksList.isEmpty() ? View.VISIBLE : View.GONE);

        binding.searchBar.setVisibility(View.GONE);

        binding.searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.searchBar.setVisibility(View.VISIBLE);
            }
        });

        binding.closeSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.searchBar.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged, which calls searchBook with an empty
                // string and so resets once. The resetSearch call after it then restores the full
                // list a second time.
                binding.searchET.setText("");
                resetSearch();
            }
        });

        binding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so typing three letters can start three search threads.
                searchBook(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void searchBook(String text) {
        // Whitespace-only text counts as empty, so a query of two spaces shows the whole list
        // rather than titles containing two spaces.
        if (text.trim().isEmpty()) {
            resetSearch();
            return;
        }

        searchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<BooksModel> dataList = new ArrayList<>();
                // Matching is a case-insensitive substring test on the title, so the query engine
                // matches a title Engine Care.
                for (BooksModel b : booksList) {
                    if (b.getBooksTitle().toLowerCase().contains(text.toLowerCase())) {
                        dataList.add(b);
                    }
                }
                // Views and the adapter are touched only from the UI thread, so the filtered list
                // is posted back there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.noBooksTxt.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                        booksAdapter.filterList(dataList);
                    }
                });
                searchThread.interrupt();
            }
        });
        searchThread.start();
    }

    private void resetSearch() {
        if (searchThread != null && searchThread.isAlive()) {
            searchThread.interrupt();
        }
        // Restores the unfiltered state from booksList, which searches leave unchanged because
        // they copy their matches into a new list.
        binding.noBooksTxt.setVisibility(booksList.isEmpty() ? View.VISIBLE : View.GONE);
        booksAdapter.filterList(booksList);
    }

    @Override
    public void onItemClick(BooksModel booksModel) {
        // The paid test is a case-insensitive substring check on the category. A book in Paid
        // Books is refused while the premium preference is false, which is its default, and opens
        // once it is true.
        if (booksModel.getBookCategory().toLowerCase().contains("paid") && !SharedPrefsManager.getIsPremiumUser(this)) {
            Toast.makeText(this, getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ChaptersActivity.class);
        intent.putExtra("title", booksModel.getBooksTitle());
        // The chapters list is an ArrayList of Serializable models, so it can go into the intent
        // as a Serializable extra.
        intent.putExtra("chapters", booksModel.getChaptersList());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
