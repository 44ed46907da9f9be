/*
 * Shows the home screen's list of book categories, loaded from a spreadsheet through Retrofit and
 * parsed on a background AsyncTask into books grouped by category. booksCategoryList is the shared
 * store: onCreateView creates it and hands the same instance to the adapter before getBooksData
 * starts, GetBooks fills it, and search filters it. MainActivity drives search through
 * onBookSearched and resetSearch, filtering on a worker thread and posting results to the UI
 * thread. Category taps open BooksActivity, and book taps open ChaptersActivity. Books in paid
 * categories open only for premium users, and every fourth book tap may show an interstitial ad
 * first.
 */
package com.wellefen.bikeinsurance.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.JsonObject;
import com.wellefen.bikeinsurance.R;
import com.wellefen.bikeinsurance.activity.BooksActivity;
import com.wellefen.bikeinsurance.activity.ChaptersActivity;
import com.wellefen.bikeinsurance.activity.MainActivity;
import com.wellefen.bikeinsurance.adapters.BooksCategoryAdapter;
import com.wellefen.bikeinsurance.databinding.FragmentHomeBinding;
import com.wellefen.bikeinsurance.models.BooksCategoryModel;
import com.wellefen.bikeinsurance.models.BooksModel;
import com.wellefen.bikeinsurance.models.ChaptersModel;
import com.wellefen.bikeinsurance.retrofit.ReceiveDataInterface;
import com.wellefen.bikeinsurance.retrofit.RetrofitClient;
import com.wellefen.bikeinsurance.utils.Loading;
import com.wellefen.bikeinsurance.utils.SharedPrefsManager;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements MainActivity.BookSearched, BooksCategoryAdapter.OnItemClickListener {

    public static final String TAG = "MyTag";
    /**
     * The full, unfiltered category list; the adapter gets this same instance, so rows GetBooks
     * adds show up once it calls notifyDataSetChanged.
     */
    ArrayList<BooksCategoryModel> booksCategoryList;
    FragmentHomeBinding binding;
    BooksCategoryAdapter adapter;
    /**
     * Only the most recently started filter thread is kept here, so resetSearch can interrupt only
     * that one.
     */
    Thread searchThread;
    /**
     * Counts book taps since the last fourth tap; onBookClick resets it to 0 when it reaches 4.
     */
    int clickedTimes = 0;
    /**
     * Created only when ads are enabled in shared preferences; otherwise it stays null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Progress dialog shown during the 3-second wait before an interstitial, and dismissed when
     * the ad is dismissed.
     */
    Loading alert;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent container; its root is returned at the end of onCreateView.
        binding = FragmentHomeBinding.inflate(getLayoutInflater());

        // The list must exist before the adapter is built and before getBooksData runs, because
        // both the adapter and GetBooks use this instance.
        booksCategoryList = new ArrayList<>();
        alert = new Loading();
        adapter = new BooksCategoryAdapter(getActivity(), booksCategoryList, this, true);
        binding.booksRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.booksRecyclerView.setAdapter(adapter);
        // The "no books" text stays hidden until a parse or a search finds nothing.
        binding.noBooksTxt.setVisibility(View.GONE);

        // onBookClick checks the same preference before it touches interstitialAd.
        if (SharedPrefsManager.getShowAds(getActivity())){
            interstitialAd = new InterstitialAd(getActivity(), getString(R.string.interstitial));

            // Listener used for ads shown from loads started here; onBookClick replaces it with
            // one that also opens the tapped book.
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.d(TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.d(TAG, "Interstitial ad dismissed.");

                    // Dismiss the wait dialog and preload the next ad, so a later fourth tap has
                    // one ready.
                    alert.dismiss();
                    interstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.d(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(TAG, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(TAG, "Interstitial ad impression logged!");
                }
            };
            interstitialAd.setAdListener(interstitialAdListener);
            // Loading starts at once so an ad can be ready by the fourth book tap.
            interstitialAd.loadAd();
        }



        // The fetch is asynchronous, so the view is returned before any data arrives.
        getBooksData();

        return binding.getRoot();
    }

    /**
     * Matches the search text as a case-insensitive substring of category names only, not book
     * titles; for example "fic" keeps both "Fiction" and "Nonfiction".
     */
    @Override
    public void onBookSearched(String text) {
        searchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<BooksCategoryModel> dataList = new ArrayList<>();
                for (BooksCategoryModel model : booksCategoryList) {
                    if (model.getCategoryName().toLowerCase().contains(text.toLowerCase())) {
                        dataList.add(model);
                    }
                }

                // getActivity() is null once the fragment is detached, and the filtered result is
                // then dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty match list shows the "no books" text in place of rows.
                            if (dataList.size() == 0) {
                                binding.noBooksTxt.setVisibility(View.VISIBLE);
                            } else {
                                binding.noBooksTxt.setVisibility(View.GONE);
                            }
                            adapter.filterList(dataList);
                        }
                    });
                }
                searchThread.interrupt();
            }
        });
        searchThread.start();
    }

    /**
     * Interrupts any live filter thread, then hands the full list back to the adapter, showing the
     * "no books" text if nothing was loaded.
     */
    @Override
    public void resetSearch() {
        if (searchThread != null) {
            if (searchThread.isAlive()) {
                searchThread.interrupt();
            }
        }
        if (booksCategoryList.size() == 0) {
            binding.noBooksTxt.setVisibility(View.VISIBLE);
        } else {
            binding.noBooksTxt.setVisibility(View.GONE);
        }
        adapter.filterList(booksCategoryList);
    }

    /**
     * Builds the Retrofit service, requests the sheet named "Sheet1" and, on success, passes the
     * Gson body as a JSON string to GetBooks, which parses it again with org.json.
     */
    private void getBooksData() {
        ReceiveDataInterface retrofitInterface = RetrofitClient.getClient().create(ReceiveDataInterface.class);
        Call<JsonObject> call = retrofitInterface.getData("YOUR_SPREADSHEET_ID","Sheet1");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: " + call.request().url());
                Log.d(TAG, "onResponse: " + response.body());
                Log.d(TAG, "onResponse: " + response.code());
                // A null body means a non-success response or an empty body; the error body's text
                // is shown as a toast when the fragment is still attached.
                if (response.body() != null) {
                    new GetBooks().execute(response.body().toString());
                } else if (response.errorBody() != null && getActivity() != null) {
                    try {
                        Toast.makeText(getActivity(), response.errorBody().string(), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Log.d(TAG, "onResponse: " + e.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

        /**
         * Expects an object holding a "Sheet1" array whose rows carry BookTitle, BookImage,
         * Category, Chapter, EPUB and PDF; each row is one chapter. A book starts whenever
         * BookTitle differs from the previous row, so one book's rows must be consecutive. For
         * example, rows A/1, A/2, B/1, A/3 give three books, A with two chapters, B with one and A
         * again with one. Categories keep the order in which they are first seen.
         */
        public class GetBooks extends AsyncTask<String, Void, Void>{
        @Override
        protected Void doInBackground(String... strings) {
            try {
                JSONObject object = new JSONObject(strings[0]);
                // An empty object skips parsing, leaving the list empty so onPostExecute shows the
                // no-data state.
                if (object.length() > 0) {
                    JSONArray mainArray = object.getJSONArray("Sheet1");
                    String lastBook = "";
                    ArrayList<BooksModel> allBooksModel = new ArrayList<>();
                    // Model that receives chapters until the first title change; it is kept only
                    // if it already holds chapters.
                    BooksModel booksModel = new BooksModel();
                    ArrayList<String> categories = new ArrayList<>();
                    if (mainArray.length() > 0) {
                        for (int j = 0; j < mainArray.length(); j++) {
                            Log.d(TAG, "LOOP COUNTER: " + j);
                            JSONObject mainObject = mainArray.getJSONObject(j);
                            Log.d(TAG, "CURRENT BOOK: " + lastBook);
                            // Rows are grouped by book title; a new title starts a new book
                            if (!lastBook.equals(mainObject.getString("BookTitle"))) {
                                lastBook = mainObject.getString("BookTitle");
                                // The finished book is kept only if its chapter list is non-null
                                // and non-empty.
                                if (booksModel.getChaptersList() != null) {
                                    if (booksModel.getChaptersList().size() > 0) {
                                        allBooksModel.add(booksModel);
                                    }
                                }

                                booksModel = new BooksModel();
                                // Image, title and category come from the first row of each book;
                                // later rows add only chapters.
                                booksModel.setBooksImage(mainObject.getString("BookImage"));
                                booksModel.setBooksTitle(lastBook);
                                booksModel.setBookCategory(mainObject.getString("Category"));

                                // A category is recorded once, when it is first met on a book's
                                // first row.
                                if (!categories.contains(mainObject.getString("Category"))) {
                                    categories.add(mainObject.getString("Category"));
                                }
                            }
                            // Every row, including a book's first row, becomes one chapter of the
                            // current book.
                            ChaptersModel chaptersModel = new ChaptersModel();
                            chaptersModel.setChapterTitle(mainObject.getString("Chapter"));
                            chaptersModel.setePub(mainObject.getString("EPUB"));
                            chaptersModel.setPdf(mainObject.getString("PDF"));
                            booksModel.addChapter(chaptersModel);

                            // On the last row the current book is stored here, because no later
                            // title change will do it.
                            if (j == mainArray.length() - 1) {
                                if (booksModel.getChaptersList() != null) {
                                    if (booksModel.getChaptersList().size() > 0) {
                                        allBooksModel.add(booksModel);
                                    }
                                }
                            }
                        }

                        // Second pass: each category gathers the books whose category string is
                        // exactly equal (case-sensitive), walking all books once per category.
                        for (String category : categories) {
                            Log.d(TAG, "doInBackground: CATEGORY " + category);
                            BooksCategoryModel categoryModel = new BooksCategoryModel();
                            for (BooksModel model : allBooksModel) {
                                Log.d(TAG, "doInBackground: CATEGORY " + model.getBookCategory());
                                if (model.getBookCategory().equals(category)) {
                                    categoryModel.addBook(model);
                                }
                            }

                            // A category with no books is skipped, and its name is set only when
                            // it is kept.
                            if (categoryModel.getBooksModels() != null) {
                                if (categoryModel.getBooksModels().size() > 0) {
                                    categoryModel.setCategoryName(category);
                                    // Fills the shared list from the background thread; the
                                    // adapter learns of it in onPostExecute on the UI thread.
                                    booksCategoryList.add(categoryModel);
                                }
                            }
                        }
                    }

                }

            } catch (Exception e) {
                // A missing key or malformed row ends parsing. Categories are added only after the
                // row loop, so an error inside that loop leaves the list empty.
                Log.d(TAG, "doInBackground: ERROR " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Runs on the UI thread; it shows the rows if any category was built, otherwise the
            // "no books" text and a toast.
            if (booksCategoryList.size() > 0) {
                Log.d(TAG, "onPostExecute: " + booksCategoryList);
                // The adapter flag is cleared before notifyDataSetChanged, so the refresh binds
                // with the new setting.
                adapter.SHOW_SHIMMER = false;
                adapter.notifyDataSetChanged();
                binding.booksRecyclerView.setVisibility(View.VISIBLE);
            } else {
                binding.noBooksTxt.setVisibility(View.VISIBLE);
                binding.booksRecyclerView.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "No Data Found.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The ad exists only when ads were enabled at view creation, hence the null check before
        // releasing it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCategoryClick(BooksCategoryModel booksCategoryModel) {
        // Sends the category name as "category" and its book list as "books" to BooksActivity.
        Intent intent = new Intent(getActivity(), BooksActivity.class);
        intent.putExtra("category", booksCategoryModel.getCategoryName());
        intent.putExtra("books", booksCategoryModel.getBooksModels());
        startActivity(intent);
    }

    /**
     * Taps 1 to 3 open the book straight away. On tap 4 the counter resets and, if ads are enabled
     * and one is loaded, the wait dialog shows for 3000 ms before the ad. In that case the book
     * opens only after the ad is dismissed. Taps 8, 12 and so on repeat this.
     */
    @Override
    public void onBookClick(BooksModel booksModel) {
        // Pre-increment, so the fourth tap makes the count equal 4.
        if (++clickedTimes == 4) {
            clickedTimes = 0;
            if (SharedPrefsManager.getShowAds(getActivity())){
                // With ads enabled but no ad loaded yet, the book opens without waiting.
                if (interstitialAd.isAdLoaded()) {
                    alert.showDialog(getActivity());
                    // The Handler posts to the looper of the thread handling the tap; the 3000 ms
                    // delay keeps the wait dialog up before the ad appears.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickedTimes = 0;
                            // Replaces the listener set at load time so that dismissing this ad
                            // also opens the captured book; a fresh listener is set on each
                            // ad-showing tap.
                            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                    // Interstitial ad displayed callback
                                    Log.d(TAG, "Interstitial ad displayed.");
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    // Interstitial dismissed callback
                                    Log.d(TAG, "Interstitial ad dismissed.");
                                    // Close the wait dialog and start loading the next ad before
                                    // the book opens.
                                    alert.dismiss();
                                    interstitialAd.loadAd();

                                    // A category containing "paid" in any letter case, such as
                                    // "Paid Novels", needs premium status; other users get a toast
                                    // and nothing opens.
                                    if (booksModel.getBookCategory().toLowerCase().contains("paid")) {
                                        if (SharedPrefsManager.getIsPremiumUser(getActivity())) {
                                            // The ChaptersActivity extras are "title" and
                                            // "chapters", the same in every branch.
                                            Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                                            intent.putExtra("title", booksModel.getBooksTitle());
                                            intent.putExtra("chapters", booksModel.getChaptersList());
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(getActivity(), getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                                        intent.putExtra("title", booksModel.getBooksTitle());
                                        intent.putExtra("chapters", booksModel.getChaptersList());
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // Ad error callback
                                    Log.d(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // Interstitial ad is loaded and ready to be displayed
                                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    // Ad clicked callback
                                    Log.d(TAG, "Interstitial ad clicked!");
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    // Ad impression logged callback
                                    Log.d(TAG, "Interstitial ad impression logged!");
                                }
                            };
                            interstitialAd.setAdListener(interstitialAdListener);
                            interstitialAd.show();
                        }
                    }, 3000);

                } else {
                    // Same premium check and navigation as after the ad, used when no ad is
                    // loaded.
                    if (booksModel.getBookCategory().toLowerCase().contains("paid")) {
                        if (SharedPrefsManager.getIsPremiumUser(getActivity())) {
                            Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                            intent.putExtra("title", booksModel.getBooksTitle());
                            intent.putExtra("chapters", booksModel.getChaptersList());
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                        intent.putExtra("title", booksModel.getBooksTitle());
                        intent.putExtra("chapters", booksModel.getChaptersList());
                        startActivity(intent);
                    }
                }
            }else {
                // Ads are disabled, so the fourth tap behaves like any other tap.
                if (booksModel.getBookCategory().toLowerCase().contains("paid")) {
                    if (SharedPrefsManager.getIsPremiumUser(getActivity())) {
                        Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                        intent.putExtra("title", booksModel.getBooksTitle());
                        intent.putExtra("chapters", booksModel.getChaptersList());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                    intent.putExtra("title", booksModel.getBooksTitle());
                    intent.putExtra("chapters", booksModel.getChaptersList());
                    startActivity(intent);
                }

            }
        } else {
            // Taps 1 to 3 take this path.
            if (booksModel.getBookCategory().toLowerCase().contains("paid")) {
                if (SharedPrefsManager.getIsPremiumUser(getActivity())) {
                    Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                    intent.putExtra("title", booksModel.getBooksTitle());
                    intent.putExtra("chapters", booksModel.getChaptersList());
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.become_a_premium_user_view_this_book), Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent intent = new Intent(getActivity(), ChaptersActivity.class);
                intent.putExtra("title", booksModel.getBooksTitle());
                intent.putExtra("chapters", booksModel.getChaptersList());
                startActivity(intent);
            }
        }

    }
}
