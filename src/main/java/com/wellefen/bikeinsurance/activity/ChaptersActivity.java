/*
 * Shows the chapter list passed in by the launching intent and lets the user search it, open a
 * chapter's ePub in FolioReader, open its PDF in PDFActivity, bookmark it, share it or save it to
 * external storage. onCreate reads the intent extras, sets up banner and interstitial ads when
 * allowed, wires the search bar and the shared progress dialog, and registers this activity with
 * FolioReader for highlight, read-position and close callbacks. Downloads and the chapter filter
 * run on worker threads and post their results back with runOnUiThread. Counters kept in
 * SharedPrefsManager decide when interstitials show and how many free saves remain. Reader copies
 * of ePub files are listed in filesToDelete and removed in onDestroy.
 */
package com.wellefen.bikeinsurance.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.folioreader.Config;
import com.folioreader.FolioReader;
import com.folioreader.model.HighLight;
import com.folioreader.model.locators.ReadLocator;
import com.folioreader.ui.base.OnSaveHighlight;
import com.folioreader.util.AppUtil;
import com.folioreader.util.OnHighlightListener;
import com.folioreader.util.ReadLocatorListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellefen.bikeinsurance.R;
import com.wellefen.bikeinsurance.adapters.ChaptersAdapter;
import com.wellefen.bikeinsurance.databinding.ActivityChaptersBinding;
import com.wellefen.bikeinsurance.models.ChaptersModel;
import com.wellefen.bikeinsurance.utils.HighlightData;
import com.wellefen.bikeinsurance.utils.Loading;
import com.wellefen.bikeinsurance.utils.SharedPrefsManager;
import com.wellefen.bikeinsurance.utils.Variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as its own adapter click listener and as FolioReader's highlight, read-locator and close
 * listener, so every callback below works on this activity's fields.
 */
public class ChaptersActivity extends AppCompatActivity implements ChaptersAdapter.OnItemClickListener, OnHighlightListener, ReadLocatorListener, FolioReader.OnClosedListener {
    ActivityChaptersBinding binding;
    /**
     * Absolute paths of ePub files downloaded for the reader; onDestroy deletes each one that
     * still exists.
     */
    List<String> filesToDelete;
    ChaptersAdapter chaptersAdapter;
    /**
     * Full, unfiltered chapter list from the intent; searches build filtered copies and
     * resetSearch hands this list back to the adapter.
     */
    ArrayList<ChaptersModel> chaptersList;
    /**
     * One progress dialog shared by reading, sharing and saving; each flow sets its own message
     * before showing it.
     */
    ProgressDialog dialog;
    /**
     * Id returned by PRDownloader for the current ePub download, read by the dialog's cancel
     * listener to stop that download.
     */
    int downloadId;
    /**
     * Holds only the most recently started filter thread, which resetSearch interrupts if it is
     * still alive.
     */
    Thread searchThread;
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private final int PermissionsCode = 1;
    private static final String TAG = "MyTag";
    private FolioReader folioReader;
    /**
     * Loading dialog shown during the three-second pause before an interstitial and while a
     * bookmark is saved.
     */
    Loading alert;
    String title;
    /**
     * Created only when ads are enabled; otherwise it stays null.
     */
    private InterstitialAd interstitialAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChaptersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Reading the extras is wrapped so that an exception, such as a failed cast of the
        // chapters extra, falls back to an empty list with a toast instead of crashing.
        try {
            title = getIntent().getStringExtra("title");
            binding.titleText.setText(title);
            chaptersList = (ArrayList<ChaptersModel>) getIntent().getSerializableExtra("chapters");
        } catch (Exception e) {
            Toast.makeText(this, "Some Error Occurred, Please Try Again.", Toast.LENGTH_SHORT).show();
            chaptersList = new ArrayList<>();
        }

        filesToDelete = new ArrayList<>();

        alert = new Loading();

        // Ads are set up only when the stored flag allows them; with ads off, adView and
        // interstitialAd stay null, which onDestroy and onFolioReaderClosed account for.
        if (SharedPrefsManager.getShowAds(this)) {
            adView = new AdView(this, getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
            binding.chaptersAdView.addView(adView);
            // The banner listener only logs each event; no retry or layout change happens on
            // error.
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d(TAG, "onError: " + adError);
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(TAG, "onAdLoaded: ");
                    // Ad loaded callback
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(TAG, "onAdClicked: ");
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d(TAG, "onLoggingImpression: ");
                    // Ad impression logged callback
                }
            };
            adView.setAdListener(adListener);

// Request an ad
            binding.chaptersAdView.setVisibility(View.VISIBLE);
            adView.loadAd();

            // The interstitial is loaded once here; whether it is shown right away is decided in
            // onAdLoaded.
            interstitialAd = new InterstitialAd(this, getString(R.string.interstitial));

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
                    // Closes the loading dialog that was put up just before the ad was shown.
                    alert.dismiss();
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
                    // The "times" counter counts interstitial loads: starting from 0, the loads
                    // that see 0, 1 and 2 only increment it, and the load that finds 3 shows the
                    // ad and resets it to 0, so one load in four is shown.
                    if (SharedPrefsManager.getTime(ChaptersActivity.this, "times") == 3) {
                        if (interstitialAd.isAdLoaded()) {
                            // The loading dialog stays up for three seconds before the ad appears;
                            // onInterstitialDismissed closes it.
                            alert.showDialog(ChaptersActivity.this);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    interstitialAd.show();
                                }
                            }, 3000);
                        } else {
                            // When the SDK does not report the ad as loaded, another load is
                            // requested instead; the counter is reset to 0 either way.
                            interstitialAd.loadAd();
                        }
                        SharedPrefsManager.setTime(ChaptersActivity.this, "times", 0);
                    } else {
                        SharedPrefsManager.setTime(ChaptersActivity.this, "times", SharedPrefsManager.getTime(ChaptersActivity.this, "times") + 1);
                    }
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

            interstitialAd.loadAd();
        } else {
            binding.chaptersAdView.setVisibility(View.GONE);
        }

        // The adapter gets the full list and this activity as its click listener.
        chaptersAdapter = new ChaptersAdapter(this, chaptersList, this);

        binding.booksRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        binding.booksRecyclerView.setAdapter(chaptersAdapter);

        // The search bar starts hidden; the search icon shows it, and the close icon hides it and
        // restores the full list.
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
                resetSearch();
            }
        });

        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Filters on every text change, so each keystroke starts a new search thread.
        binding.searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchChapter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Spinner dialog reused by every download flow. It is cancelable with back so that the
        // cancel listener attached once an ePub download starts can stop that download.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Preparing ePub File");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        //initialize FolioReader
        folioReader = FolioReader.get()
                .setOnHighlightListener(this)
                .setReadLocatorListener(this)
                .setOnClosedListener(this);
        // Highlights are loaded once per activity creation, before any book can be opened.
        getHighlightsAndSave();

        // Clears the adapter's SHOW_SHIMMER flag and redraws now that the list is in place.
        chaptersAdapter.SHOW_SHIMMER = false;
        chaptersAdapter.notifyDataSetChanged();

    }

    /**
     * Always parses the same bundled locator asset; positions passed to saveReadLocator are not
     * read back here.
     */
    private ReadLocator getLastReadLocator() {
        String jsonString = loadAssetTextAsString("Locators/LastReadLocators/last_read_locator_1.json");
        ReadLocator readLocator = ReadLocator.fromJson(jsonString);
        return readLocator;
    }

    @Override
    public void saveReadLocator(ReadLocator readLocator) {
        // Only logs the position the reader reports; nothing here stores it.
        Log.i(TAG, "-> saveReadLocator -> " + readLocator.toJson());
    }

    /**
     * Reads the highlight list from the asset 'highlights/highlights_data.json'
     * on a background thread and hands it to FolioReader.
     */
    private void getHighlightsAndSave() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread because it reads and parses an asset file.
                ObjectMapper objectMapper = new ObjectMapper();
                List<HighlightData> highlightList = null;
                try {
                    highlightList = objectMapper.readValue(
                            loadAssetTextAsString("highlights/highlights_data.json"),
                            new TypeReference<List<HighlightData>>() {
                            });
                } catch (IOException e) {
                    // On a read or parse failure the list stays null and nothing is passed to
                    // FolioReader.
                    e.printStackTrace();
                }

                if (highlightList != null) {
                    // Hands the parsed list to FolioReader; the completion callback does nothing.
                    folioReader.saveReceivedHighLights(highlightList, new OnSaveHighlight() {
                        @Override
                        public void onFinished() {
                            //You can do anything on successful saving highlight list
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Reads a whole asset as text, joining lines with '\n' and adding no final newline: lines "a"
     * and "b" followed by a line break give "a\nb". Returns null when the asset cannot be opened
     * or read, and callers receive that null as it is.
     */
    private String loadAssetTextAsString(String name) {
        BufferedReader in = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream is = getAssets().open(name);
            in = new BufferedReader(new InputStreamReader(is));

            String str;
            // The newline goes before every line except the first, so separators sit only between
            // lines and any final line break is dropped.
            boolean isFirst = true;
            while ((str = in.readLine()) != null) {
                if (isFirst)
                    isFirst = false;
                else
                    buf.append('\n');
                buf.append(str);
            }
            return buf.toString();
        } catch (IOException e) {
            Log.e("HomeActivity", "Error opening asset " + name);
        } finally {
            // Closing the outer reader also closes the asset stream it wraps; a failure here is
            // only logged.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("HomeActivity", "Error closing asset " + name);
                }
            }
        }

        return null;
    }


    @Override
    public void onHighlight(HighLight highlight, HighLight.HighLightAction type) {
        // Shows the highlight's id and action as a toast; nothing is stored.
        Toast.makeText(this,
                "highlight id = " + highlight.getUUID() + " type = " + type,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFolioReaderClosed() {
        Log.v(TAG, "-> onFolioReaderClosed");
        // Counts reader closes across launches in "FOLIO CLOSED TIMES": the first close makes it 1
        // and does nothing, the second makes it 2 and an interstitial is tried.
        SharedPrefsManager.setTime(this, "FOLIO CLOSED TIMES", SharedPrefsManager.getTime(this, "FOLIO CLOSED TIMES") + 1);
        // getShowAds is checked first, so with ads off the null interstitialAd is never touched.
        if (SharedPrefsManager.getShowAds(this) && SharedPrefsManager.getTime(this, "FOLIO CLOSED TIMES") >= 2) {
            if (interstitialAd.isAdLoaded()) {
                alert.showDialog(this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter resets only when the ad is actually shown after the delay;
                        // if no ad was loaded, the count stays at 2 or more and the next close
                        // tries again.
                        SharedPrefsManager.setTime(ChaptersActivity.this, "FOLIO CLOSED TIMES", 0);
                        interstitialAd.show();
                    }
                }, 3000);
            } else {
                // No ad ready, so a load is started; that load passes through onAdLoaded and its
                // own "times" counter.
                interstitialAd.loadAd();
            }
        }
    }

    public void searchChapter(String text) {
        // Blank or whitespace-only text restores the full list rather than filtering.
        if (text.trim().isEmpty()) {
            resetSearch();
            return;
        }

        searchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Case-insensitive substring match on chapter titles: "ch" keeps "Chapter 1" and
                // "Rich Dad" but drops "Intro", and the order of the full list is kept.
                ArrayList<ChaptersModel> dataList = new ArrayList<>();
                for (ChaptersModel c : chaptersList) {
                    if (c.getChapterTitle().toLowerCase().contains(text.toLowerCase())) {
                        dataList.add(c);
                    }
                }
                // Adapter changes must happen on the UI thread, so the filtered list is posted
                // back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chaptersAdapter.filterList(dataList);
                    }
                });
                searchThread.interrupt();
            }
        });
        searchThread.start();

    }

    private void resetSearch() {
        // Interrupts a still-running search thread, then hands the full list back to the adapter.
        if (searchThread != null) {
            if (searchThread.isAlive()) {
                searchThread.interrupt();
            }
        }
        chaptersAdapter.filterList(this.chaptersList);
    }

    @Override
    protected void onDestroy() {
        // Ad views are destroyed before super.onDestroy; both are null-checked because they exist
        // only with ads enabled.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
        // Releases the FolioReader instance whose listeners point at this activity.
        FolioReader.clear();
        // Deletes every reader copy recorded in onDownloadComplete; paths that no longer exist are
        // skipped.
        for (String fileName : filesToDelete) {
            File f = new File(fileName);
            if (f.exists()) {
                f.delete();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Just finishes the activity, without the superclass back handling.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults decides which toast appears; the original action is
        // not retried, so the user repeats it after granting.
        if (requestCode == PermissionsCode) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permissions Granted Now Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permissions Are Required.", Toast.LENGTH_SHORT).show();
            }
            return;
        }
    }

    @Override
    public void onItemClicked(ChaptersModel chaptersModel) {
        // A null or blank ePub URL stops here with a toast; no permission check or download
        // happens.
        if (chaptersModel.getePub() != null && !chaptersModel.getePub().trim().isEmpty()) {
            // Both storage permissions are needed; if either is missing the prompt is shown and
            // the tap is dropped.
            if (Variables.checkPermissionAccess(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Variables.checkPermissionAccess(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // The ePub folder is created only after the app folder succeeds, and its own
                // result is not checked.
                if (Variables.makeDir(Variables.APP_FOLDER)) {
                    Variables.makeDir(Variables.EPUB_DOWNLOAD_FOLDER);
                    dialog.setMessage("Preparing ePub File");
                    dialog.show();
                    dialog.setIndeterminate(true);
                    // Every chapter downloads to the same name, book.epub, in the ePub folder;
                    // this path must match the folder and name passed to PRDownloader below.
                    String filePath = Variables.EPUB_DOWNLOAD_FOLDER + "book.epub";
                    Log.d(TAG, "onItemClicked: DOWNLOADED PATH " + filePath);
                    // The returned id is stored so the dialog's cancel listener can stop this
                    // download.
                    downloadId = PRDownloader.download(chaptersModel.getePub(), Variables.EPUB_DOWNLOAD_FOLDER, "book.epub")
                            .build()
                            .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                @Override
                                public void onStartOrResume() {
                                    // Attached once the download starts, so pressing back on the
                                    // dialog cancels this download by downloadId.
                                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            PRDownloader.cancel(downloadId);
                                        }
                                    });
                                    // Switches to real progress once bytes flow; onPause switches
                                    // back to indeterminate.
                                    dialog.setIndeterminate(false);
                                }
                            })
                            .setOnPauseListener(new OnPauseListener() {
                                @Override
                                public void onPause() {
                                    dialog.setIndeterminate(true);
                                }
                            })
                            .setOnCancelListener(new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    // A cancelled download closes the dialog.
                                    dialog.cancel();
                                    dialog.dismiss();
                                }
                            })
                            .setOnProgressListener(new OnProgressListener() {
                                @Override
                                public void onProgress(Progress progress) {
                                    // Byte counts are cast to int for the dialog; 1,048,576 of
                                    // 4,194,304 bytes shows a quarter done.
                                    dialog.setProgress((int) progress.currentBytes);
                                    dialog.setMax((int) progress.totalBytes);
                                }
                            })
                            .start(new OnDownloadListener() {
                                @Override
                                public void onDownloadComplete() {
                                    // The locator comes from the bundled asset, not from anything
                                    // saveReadLocator received.
                                    ReadLocator readLocator = getLastReadLocator();

                                    // Recorded so onDestroy deletes this reader copy.
                                    filesToDelete.add(filePath);

                                    // reuse the saved reader config if there is one
                                    Config config = AppUtil.getSavedConfig(getApplicationContext());
                                    // Falls back to a default Config when no saved one exists.
                                    if (config == null) config = new Config();

                                    // Allows page movement in both directions and hides
                                    // text-to-speech for every book opened here.
                                    config.setAllowedDirection(Config.AllowedDirection.VERTICAL_AND_HORIZONTAL);

                                    config.setShowTts(false);

                                    // The locator is set before openBook so the reader starts from
                                    // that position.
                                    folioReader.setReadLocator(readLocator);

                                    File file = new File(filePath);
                                    Log.d(TAG, "FILE PATH: " + file.getAbsolutePath());
                                    Log.d(TAG, "FILE EXISTS: " + file.exists());
                                    // The dialog is closed before the reader opens over this
                                    // activity.
                                    dialog.cancel();
                                    dialog.dismiss();
                                    // Opens the downloaded file by its absolute path with the
                                    // adjusted config.
                                    folioReader.setConfig(config, true)
                                            .openBook(file.getAbsolutePath());
                                }

                                @Override
                                public void onError(com.downloader.Error error) {
                                    // On any failure the dialog closes and the toast adds the
                                    // server message or the connection exception when the error
                                    // carries one.
                                    dialog.cancel();
                                    dialog.dismiss();
                                    if (error.isServerError()) {
                                        Toast.makeText(ChaptersActivity.this, "Error Occurred While Opening " + error.getServerErrorMessage(), Toast.LENGTH_SHORT).show();
                                    } else if (error.isConnectionError()) {
                                        Toast.makeText(ChaptersActivity.this, "Error Occurred While Opening " + error.getConnectionException(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(ChaptersActivity.this, "Error Occurred While Opening", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                } else {
                    Toast.makeText(this, "Unable To Create App Folder.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Variables.requestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionsCode);
            }
        } else {
            Toast.makeText(this, "ePub File Not Found On Server For This Chapter.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDownloadClicked(ChaptersModel chaptersModel) {

    }

    @Override
    public void onShareClicked(ChaptersModel chaptersModel) {

    }

    @Override
    public void onPdfClicked(ChaptersModel chaptersModel) {
        // Passes the chapter title and PDF URL as the "chapter" and "pdf" extras; the PDF itself
        // is not fetched here.
        Log.d(TAG, "onPdfClicked: " + chaptersModel.getPdf());
        Intent intent = new Intent(this, PDFActivity.class);
        intent.putExtra("chapter", chaptersModel.getChapterTitle());
        intent.putExtra("pdf", chaptersModel.getPdf());
        startActivity(intent);
    }

    @Override
    public void menuBtnClicked(ChaptersModel chaptersModel, View itemView) {
        // Builds the chapter's popup menu; each handled item returns true and unknown ids return
        // false.
        PopupMenu popup = new PopupMenu(this, itemView);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.openPDF:
                        Intent intent = new Intent(ChaptersActivity.this, PDFActivity.class);
                        intent.putExtra("chapter", chaptersModel.getChapterTitle());
                        intent.putExtra("pdf", chaptersModel.getPdf());
                        startActivity(intent);
                        return true;
                    case R.id.bookmark:
                        addToBookmarks(chaptersModel);
                        return true;
                    case R.id.shareEpub:
                        // Sharing has no download limit; only the save options below check it.
                        shareFile(chaptersModel.getePub(), false);
                        return true;
                    case R.id.sharePDF:
                        shareFile(chaptersModel.getPdf(), true);
                        return true;
                    case R.id.downloadPdf:
                        // Users with downloads allowed skip the limit; others may save while
                        // "DOWNLOAD TIMES" is under 3, so counts 0, 1 and 2 pass and the fourth
                        // attempt is refused. The counter rises only after a successful save in
                        // downloadFile.
                        if (SharedPrefsManager.getAllowDownload(ChaptersActivity.this)) {
                            downloadFile(chaptersModel.getPdf(), true);
                        } else {
                            if (SharedPrefsManager.getTime(ChaptersActivity.this, "DOWNLOAD TIMES") < 3) {
                                downloadFile(chaptersModel.getPdf(), true);
                            } else {
                                Toast.makeText(ChaptersActivity.this, getString(R.string.become_a_premium_user_to_download), Toast.LENGTH_SHORT).show();
                            }
                        }
                        return true;
                    case R.id.downloadEpub:
                        // Same rule as the PDF case, with one counter shared by both formats.
                        if (SharedPrefsManager.getAllowDownload(ChaptersActivity.this)) {
                            downloadFile(chaptersModel.getePub(), false);
                        } else {
                            if (SharedPrefsManager.getTime(ChaptersActivity.this, "DOWNLOAD TIMES") < 3) {
                                downloadFile(chaptersModel.getePub(), false);
                            } else {
                                Toast.makeText(ChaptersActivity.this, getString(R.string.become_a_premium_user_to_download), Toast.LENGTH_SHORT).show();
                            }
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        // The menu is inflated and shown after the listener is set; clicks go to the switch above.
        popup.inflate(R.menu.popup_menu);
        popup.show();
    }

    private void addToBookmarks(ChaptersModel chaptersModel) {
        // Bookmarks live in one JSON array in SharedPrefsManager; this reads it, appends the
        // chapter if new and writes the whole array back, all on the UI thread under the loading
        // dialog.
        alert.showDialog(this);
        Gson gson = new Gson();
        String json = SharedPrefsManager.getBookmark(this);
        Log.d(TAG, "BOOKMARKS JSON " + json);
        Type listType = new TypeToken<List<ChaptersModel>>() {
        }.getType();
        ArrayList<ChaptersModel> bookmarks = null;
        // A null preference, or JSON that Gson turns into null, leaves an empty list to start
        // from.
        if (json != null) {
            bookmarks = gson.fromJson(json, listType);
        }
        if (bookmarks == null) {
            bookmarks = new ArrayList<>();
        }
        boolean found = false;
        for (ChaptersModel c : bookmarks) {
            // A duplicate has the same title, PDF URL and ePub URL; the ePub comparison uses
            // Objects.equals so two null ePub URLs match.
            if (c.getChapterTitle().equals(chaptersModel.getChapterTitle()) && c.getPdf().equals(chaptersModel.getPdf()) && Objects.equals(c.getePub(), chaptersModel.getePub())) {
                found = true;
                break;
            }
        }
        if (!found) {
            bookmarks.add(chaptersModel);
            SharedPrefsManager.setBookmark(this, gson.toJson(bookmarks));
            Toast.makeText(this, "Bookmark Added Successfully", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Bookmark Already Added.", Toast.LENGTH_SHORT).show();
        }
        alert.dismiss();
    }

    public void shareFile(String url, boolean isPdf) {
        // Downloads the file into the app folder on external storage and then offers it through a
        // share sheet.
        dialog.setMessage("Preparing File To Share");
        if (Variables.checkPermissionAccess(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Variables.checkPermissionAccess(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (Variables.makeDir(Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name))) {
                String filePath;
                if (isPdf) {
                    // Naming by System.currentTimeMillis normally gives each share its own file,
                    // so repeated shares do not overwrite each other.
                    filePath = Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name) + "/" + System.currentTimeMillis() + ".pdf";
                } else {
                    filePath = Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name) + "/" + System.currentTimeMillis() + ".epub";
                }
                dialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The blocking download runs on a worker thread; its result code is
                        // checked back on the UI thread.
                        int result = Variables.downloadFileFromServer(filePath, url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result == Variables.SUCCESS_RESULT) {
                                    // The FileProvider authority is the package name plus
                                    // ".provider", which must match the provider declared for this
                                    // app or getUriForFile fails.
                                    Uri uri = FileProvider.getUriForFile(
                                            ChaptersActivity.this,
                                            getApplicationContext().getPackageName() + ".provider",
                                            new File(filePath));
                                    // The content URI is set as both stream and data, with the
                                    // MIME type chosen from isPdf.
                                    Intent intent = ShareCompat.IntentBuilder.from(ChaptersActivity.this)
                                            .setStream(uri) // uri from FileProvider
                                            .getIntent()
                                            .setAction(Intent.ACTION_SEND) //Change if needed
                                            .setData(uri)
                                            .setType(isPdf ? "application/pdf" : "application/epub+zip") // Change if needed
                                            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                                            .putExtra(Intent.EXTRA_TEXT, "Shared Via " + getString(R.string.app_name) + " App, Link : https://play.google.com/store/apps/details?id=" + getPackageName())
                                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(intent);
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                    Toast.makeText(ChaptersActivity.this, "Failed To Prepare File To Share.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }
                }).start();
            } else {
                Toast.makeText(this, "Unable To Create App Folder.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Variables.requestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionsCode);
        }
    }

    public void downloadFile(String url, boolean isPdf) {
        // Same flow as shareFile but saves into a Downloads subfolder and, on success, counts the
        // save toward the free limit checked in menuBtnClicked.
        dialog.setMessage("Preparing File To Download");
        if (Variables.checkPermissionAccess(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Variables.checkPermissionAccess(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (Variables.makeDir(Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name))) {
                // Only the app folder's result is checked; the Downloads subfolder's is not.
                Variables.makeDir(Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name) + "/Downloads");
                String filePath;
                if (isPdf) {
                    filePath = Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name) + "/Downloads/" + System.currentTimeMillis() + ".pdf";
                } else {
                    filePath = Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name) + "/Downloads/" + System.currentTimeMillis() + ".epub";
                }
                dialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int result = Variables.downloadFileFromServer(filePath, url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result == Variables.SUCCESS_RESULT) {
                                    dialog.dismiss();
                                    // Incremented after every successful save, including for users
                                    // with downloads allowed.
                                    SharedPrefsManager.setTime(ChaptersActivity.this, "DOWNLOAD TIMES", SharedPrefsManager.getTime(ChaptersActivity.this, "DOWNLOAD TIMES") + 1);
                                    Toast.makeText(ChaptersActivity.this, "File Saved Successfully.", Toast.LENGTH_SHORT).show();
                                } else {
                                    dialog.dismiss();
                                    Toast.makeText(ChaptersActivity.this, "Failed To Prepare File To Download.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }
                }).start();
            } else {
                Toast.makeText(this, "Unable To Create App Folder.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Missing permissions show the prompt and the save is dropped; the user repeats it
            // after granting.
            Variables.requestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionsCode);
        }
    }
}
