/*
 * Shows the bookmarked chapters saved as JSON in shared preferences, filters them by title, and
 * lets the user open, download, share or remove each chapter's ePub or PDF. onActivityCreated sets
 * up the shared dialog, the list of files to delete and the FolioReader listeners before the first
 * onResume. onResume then rebuilds chaptersList and a new adapter from the stored JSON, and the
 * search, menu and removal paths all work on that one list. Clicking a chapter downloads its ePub
 * to a fixed file, opens it in FolioReader and queues the file for deletion in onDestroy. Sharing
 * and downloading fetch files on worker threads and post results back to the UI thread.
 */
package com.wellefen.bikeinsurance.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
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
import com.wellefen.bikeinsurance.activity.MainActivity;
import com.wellefen.bikeinsurance.activity.PDFActivity;
import com.wellefen.bikeinsurance.adapters.ChaptersAdapter;
import com.wellefen.bikeinsurance.databinding.FragmentBookmarksBinding;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Receives search callbacks from MainActivity, row and menu callbacks from ChaptersAdapter, and
 * highlight, locator and close callbacks from FolioReader.
 */
public class BookmarksFragment extends Fragment implements MainActivity.BookSearched, ChaptersAdapter.OnItemClickListener, OnHighlightListener, ReadLocatorListener, FolioReader.OnClosedListener {
    /**
     * Used for every log line here except the asset read errors, which log under their own tag.
     */
    public static final String TAG = "MyTag";

    FragmentBookmarksBinding binding;

    Loading alert;
    /**
     * Paths of ePubs opened in the reader, filled only by the download-complete callback and
     * deleted in onDestroy.
     */
    List<String> filesToDelete;
    /**
     * The full, unfiltered bookmark list; searches pass filtered copies to the adapter while this
     * list stays whole, and onResume replaces it on each resume.
     */
    ArrayList<ChaptersModel> chaptersList;
    ChaptersAdapter chaptersAdapter;
    /**
     * The most recently started filter thread, kept so resetSearch can interrupt it while it is
     * still alive.
     */
    Thread searchThread;

    String title;
    /**
     * Passed with each storage permission request and matched in onRequestPermissionsResult.
     */
    private int PermissionsCode = 1;

    /**
     * One dialog shared by opening, sharing and downloading; each path sets its own message before
     * showing it.
     */
    ProgressDialog dialog;
    /**
     * Id of the running PRDownloader task, read by the dialog's cancel listener to stop that task.
     */
    int downloadId;
    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * The FolioReader instance with this fragment registered as its listener; it is set in
     * onActivityCreated and released by FolioReader.clear() in onDestroy.
     */
    private FolioReader folioReader;

    public static BookmarksFragment newInstance() {
        return new BookmarksFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept so later callbacks can reach the list and the empty-state text.
        binding = FragmentBookmarksBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Bookmarks are reloaded on every resume so changes made elsewhere appear; removeBookmarks
        // also calls this method directly to refresh.
        super.onResume();

        // Empties the previous list instance before the parsed list replaces it.
        if (chaptersList != null && !chaptersList.isEmpty())
            chaptersList.clear();

        // gettings bookmark as json from sharedPreferances
        Gson gson = new Gson();
        String bookmarks = SharedPrefsManager.getBookmark(getActivity());

        Log.d(TAG, "BOOKMARKS JSON " + bookmarks);
        // Gson returns null for a null or empty stored string, for example before any bookmark has
        // been saved; that case is handled just below.
        chaptersList = gson.fromJson(bookmarks,
                new TypeToken<List<ChaptersModel>>() {
                }.getType());

        // show no bookmark text as arraylist is null
        if (chaptersList == null) {
            binding.noChapterTxt.setVisibility(View.VISIBLE);
            // An empty list keeps the adapter and the search loops from seeing null.
            chaptersList = new ArrayList<>();
        } else {
            binding.noChapterTxt.setVisibility(View.GONE);
        }

        // initialize chapters adapter
        chaptersAdapter = new ChaptersAdapter(getActivity(), chaptersList, this);
        binding.booksRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.booksRecyclerView.setAdapter(chaptersAdapter);

        // The shimmer placeholder is turned off before notifying, because the data is local and
        // already loaded.
        chaptersAdapter.SHOW_SHIMMER = false;
        chaptersAdapter.notifyDataSetChanged();

        // show and hide no chapter text
        if (chaptersList.size() == 0) {
            binding.noChapterTxt.setVisibility(View.VISIBLE);
        } else {
            binding.noChapterTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This runs before the first onResume, so the dialog, alert, file list and reader set here
        // exist before the resume and click handlers use them.
        super.onActivityCreated(savedInstanceState);

        // initialize the things
        filesToDelete = new ArrayList<>();
        chaptersList = new ArrayList<>();
        alert = new Loading();

        dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Preparing ePub File");
        dialog.setCanceledOnTouchOutside(false);
        // Back can cancel the dialog; onItemClicked adds a cancel listener that also cancels the
        // download.
        dialog.setCancelable(true);

        binding.noChapterTxt.setVisibility(View.GONE);

        folioReader = FolioReader.get().setOnHighlightListener(this).setReadLocatorListener(this)
                .setOnClosedListener(this);

        // Highlights from assets are loaded once per activity creation, on a background thread.
        getHighlightsAndSave();
    }

    @Override
    public void onBookSearched(String text) {
        // Filtering runs off the UI thread; only the adapter and view updates are posted back to
        // it.
        searchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ChaptersModel> dataList = new ArrayList<>();

                for (ChaptersModel model : chaptersList) {
                    // Both sides are lower-cased, so "CLAIM" matches "Filing a claim"; the search
                    // text is used as given, surrounding spaces included.
                    if (model.getChapterTitle().toLowerCase().contains(text.toLowerCase())) {
                        dataList.add(model);
                    }
                }

                // If the fragment is detached by the time the loop ends, the result is dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dataList.size() == 0) {
                                binding.noChapterTxt.setVisibility(View.VISIBLE);
                            } else {
                                binding.noChapterTxt.setVisibility(View.GONE);
                            }

                            chaptersAdapter.filterList(dataList);
                        }
                    });
                }

                searchThread.interrupt();
            }
        });
        searchThread.start();
    }

    @Override
    public void resetSearch() {
        // A filter thread that is still running is interrupted before the full list is restored.
        if (searchThread != null && searchThread.isAlive()) {
            searchThread.interrupt();
        }

        if (chaptersList.size() == 0) {
            binding.noChapterTxt.setVisibility(View.VISIBLE);
        } else {
            binding.noChapterTxt.setVisibility(View.GONE);
        }

        // Gives the adapter the whole bookmark list again, undoing any filter.
        chaptersAdapter.filterList(chaptersList);
    }

    private ReadLocator getLastReadLocator() {
        // The same fixed asset locator is used for every book opened here.
        String jsonString = loadAssetTextAsString("Locators/LastReadLocators/last_read_locator_1.json");
        ReadLocator readLocator = ReadLocator.fromJson(jsonString);
        return readLocator;
    }

    @Override
    public void saveReadLocator(ReadLocator readLocator) {
        // The locator is only logged and not stored, so the next open reads the asset locator
        // again.
        Log.i(TAG, "-> saveReadLocator -> " + readLocator.toJson());

    }

    /**
     * Reads the highlights json saved in assets and hands it to FolioReader to save.
     * Runs on a background thread.
     */
    private void getHighlightsAndSave() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ObjectMapper objectMapper = new ObjectMapper();
                List<HighlightData> highlightList = null;
                // A read or parse failure leaves the list null, so nothing is handed to
                // FolioReader.
                try {
                    highlightList = objectMapper.readValue(
                            loadAssetTextAsString("highlights/highlights_data.json"),
                            new TypeReference<List<HighlightData>>() {
                            });
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (highlightList != null) {

                    // onFinished is empty, so nothing follows the save.
                    folioReader.saveReceivedHighLights(highlightList, new OnSaveHighlight() {
                        @Override
                        public void onFinished() {
                        }
                    });
                }
            }
        }).start();
    }

    // reads a text file from assets and returns its content, or null if it can't be read
    private String loadAssetTextAsString(String name) {
        BufferedReader in = null;
        try {
            StringBuilder buf = new StringBuilder();
            // Needs an attached activity; the name is a path relative to the assets root.
            InputStream is = getActivity().getAssets().open(name);
            in = new BufferedReader(new InputStreamReader(is));

            String str;
            boolean isFirst = true;
            while ((str = in.readLine()) != null) {
                // A newline goes between lines, not after the last one; for example, "a\nb\n" is
                // read as lines "a" and "b" and returned as "a\nb", so a trailing newline is lost.
                if (isFirst) isFirst = false;
                else buf.append('\n');
                buf.append(str);
            }
            // The finally block still closes the reader before this value is returned.
            return buf.toString();
        } catch (IOException e) {
            Log.e("HomeActivity", "Error opening asset " + name);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("HomeActivity", "Error closing asset " + name);
                }
            }
        }

        // Reached only after an IOException, so callers get null on failure.
        return null;
    }

    @Override
    public void onHighlight(HighLight highlight, HighLight.HighLightAction type) {
        // Shows the highlight's UUID and action type as a toast.
        Toast.makeText(getActivity(), "highlight id = " + highlight.getUUID() + " type = " + type, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFolioReaderClosed() {
        Log.v(TAG, "-> onFolioReaderClosed");
    }

    public void searchChapter(String text) {
        // Blank or whitespace-only text returns early and leaves the list unchanged; unlike
        // onBookSearched, this method updates only the adapter, not the empty-state text.
        if (text.trim().isEmpty())
            return;

        searchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ChaptersModel> dataList = new ArrayList<>();

                for (ChaptersModel model : chaptersList) {
                    if (model.getChapterTitle().toLowerCase().contains(text.toLowerCase())) {
                        dataList.add(model);
                    }
                }

                getActivity().runOnUiThread(new Runnable() {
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

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Ads are destroyed before the superclass call; FolioReader's singleton state is cleared
        // after it.
        super.onDestroy();
        // deallocate folioReader memory
        FolioReader.clear();

        // Every opened ePub uses the same path, so the list can hold it more than once; after the
        // first delete the exists check skips the repeats.
        for (String file : filesToDelete) {
            File file1 = new File(file);

            if (file1.exists())
                file1.delete();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PermissionsCode) {
            // Only the first result is checked, which is READ_EXTERNAL_STORAGE in the order
            // requested here; the action is not retried, so the user must tap again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Permissions Granted Now Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Permissions Are Required.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onItemClicked(ChaptersModel chaptersModel) {
        // A null or blank ePub URL means the chapter has no ePub, and a toast says so.
        if (chaptersModel.getePub() != null && !chaptersModel.getePub().trim().isEmpty()) {
            if (Variables.checkPermissionAccess(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && Variables.checkPermissionAccess(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Only creation of the app folder decides whether to continue; the result of the
                // ePub subfolder call below is not checked.
                if (Variables.makeDir(Variables.APP_FOLDER)) {

                    Variables.makeDir(Variables.EPUB_DOWNLOAD_FOLDER);

                    dialog.setMessage("Preparing ePub File");
                    dialog.show();
                    dialog.setIndeterminate(true);

                    // The file name is fixed, so each open overwrites the previous download at
                    // this path.
                    String path = Variables.EPUB_DOWNLOAD_FOLDER + "book.epub";

                    Log.d(TAG, "onItemClicked: DOWNLOADED PATH " + path);
                    // The id is stored so the dialog's cancel listener can cancel this download.
                    downloadId = PRDownloader.download(chaptersModel.getePub(), Variables.EPUB_DOWNLOAD_FOLDER, "book.epub").build().setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            // The cancel hook is set once the download starts, so dismissing the
                            // dialog with back stops the transfer.
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    PRDownloader.cancel(downloadId);
                                }
                            });

                            // The dialog switches to determinate while bytes arrive; the pause
                            // listener switches it back to indeterminate.
                            dialog.setIndeterminate(false);
                        }
                    }).setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            dialog.setIndeterminate(true);
                        }
                    }).setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            dialog.cancel();
                            dialog.dismiss();
                        }
                    }).setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            // Raw byte counts are used as progress and max; for example, 1,048,576
                            // of 4,194,304 bytes is a quarter.
                            dialog.setProgress((int) progress.currentBytes);
                            dialog.setMax((int) progress.totalBytes);
                        }
                    }).start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            ReadLocator readLocator = getLastReadLocator();
                            // Queued here so onDestroy removes the temporary ePub.
                            filesToDelete.add(path);

                            // The saved reader config is reused if one exists, otherwise defaults
                            // are used; scrolling in both directions is allowed and TTS is
                            // switched off.
                            Config config = AppUtil.getSavedConfig(getActivity());
                            if (config == null)
                                config = new Config();

                            config.setAllowedDirection(Config.AllowedDirection.VERTICAL_AND_HORIZONTAL);
                            config.setShowTts(false);

                            folioReader.setReadLocator(readLocator);
                            File fileObject = new File(path);

                            Log.d(TAG, "FILE PATH: " + fileObject.getAbsolutePath());
                            Log.d(TAG, "FILE EXISTS: " + fileObject.exists());
                            // The dialog is closed before the reader opens over this screen.
                            dialog.cancel();
                            dialog.dismiss();

                            folioReader.setConfig(config, true)
                                    .openBook(fileObject.getAbsolutePath());
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            dialog.cancel();
                            dialog.dismiss();

                            // The message depends on the error kind: the server's message, the
                            // connection exception, or a generic text.
                            if (error.isServerError()) {
                                Toast.makeText(getActivity(), "Error Occurred While Opening " + error.getServerErrorMessage(), Toast.LENGTH_SHORT).show();
                            } else if (error.isConnectionError()) {
                                Toast.makeText(getActivity(), "Error Occurred While Opening " + error.getConnectionException(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "Error Occurred While Opening", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } else {
                    Toast.makeText(getActivity(), "Unable To Create App Folder.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Variables.requestPermission(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionsCode);
            }
        } else {
            Toast.makeText(getActivity(), "ePub File Not Found On Server For This Chapter.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPdfClicked(ChaptersModel chaptersModel) {
        Log.d(TAG, "onPdfClicked: " + chaptersModel.getPdf());
        // Opens the PDF viewer with the chapter title and PDF URL as extras, the same as the popup
        // menu's open-PDF item.
        Intent intent = new Intent(getActivity(), PDFActivity.class);
        intent.putExtra("chapter", chaptersModel.getChapterTitle());
        intent.putExtra("pdf", chaptersModel.getPdf());
        startActivity(intent);
    }

    @Override
    public void onDownloadClicked(ChaptersModel chaptersModel) {

    }

    @Override
    public void onShareClicked(ChaptersModel chaptersModel) {

    }

    @Override
    public void menuBtnClicked(ChaptersModel chaptersModel, View view) {
        // The popup is anchored to the tapped row's menu button.
        PopupMenu contextMenu = new PopupMenu(getActivity(), view);
        contextMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each item goes to its helper with the matching URL; the boolean tells the helper
                // whether to name the file as PDF or ePub.
                switch (item.getItemId()) {
                    // Open PDF
                    case R.id.openPDF: {
                        Intent intent = new Intent(getActivity(), PDFActivity.class);
                        intent.putExtra("chapter", chaptersModel.getChapterTitle());
                        intent.putExtra("pdf", chaptersModel.getPdf());
                        startActivity(intent);
                        break;
                    }

                    // Download
                    case R.id.downloadEpub:
                        downloadFile(chaptersModel.getePub(), false);
                        break;
                    case R.id.downloadPdf:
                        downloadFile(chaptersModel.getPdf(), true);
                        break;

                    // Share
                    case R.id.shareEpub:
                        shareFile(chaptersModel.getePub(), false);
                        break;
                    case R.id.sharePDF:
                        shareFile(chaptersModel.getPdf(), true);
                        break;

                    case R.id.removeBookmark: {
                        removeBookmarks(chaptersModel);
                        break;
                    }
                    default:
                        // Unknown ids return false so the click is not consumed.
                        return false;
                }

                return true;
            }
        });

        // The listener is set before the menu is inflated and shown; inflating adds the items from
        // this menu resource.
        contextMenu.inflate(R.menu.popup_menu_no_bookmark);
        contextMenu.show();
    }

    private void removeBookmarks(ChaptersModel chaptersModel) {
        // The loading dialog is shown and dismissed around a write that runs synchronously on the
        // UI thread.
        alert.showDialog(getActivity());

        Gson gson = new Gson();
        // The rest of the list is serialized and saved, replacing the stored JSON.
        chaptersList.remove(chaptersModel);
        String list = gson.toJson(chaptersList);

        SharedPrefsManager.setBookmark(getActivity(), list);

        alert.dismiss();

        Toast.makeText(getActivity(), "Bookmark Removed Successfully", Toast.LENGTH_SHORT).show();

        // Calling onResume rebuilds the list and adapter from what was just saved.
        onResume();
    }


    public void shareFile(String fileURL, boolean pdf) {
        // The message is set even when permissions are missing and the dialog is not shown.
        dialog.setMessage("Preparing File To Share");

        if (Variables.checkPermissionAccess(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && Variables.checkPermissionAccess(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {

            // The folder is built from the external storage root and the app name string rather
            // than the Variables folder constants.
            if (Variables.makeDir(Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name))) {
                // getting directory
                String downloadFilePath;

                if (pdf) {
                    // A millisecond timestamp names the file; if currentTimeMillis returned 1000,
                    // a PDF would go to <root>/<app name>/1000.pdf.
                    downloadFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name) + "/" + System.currentTimeMillis() + ".pdf";
                } else {
                    downloadFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name) + "/" + System.currentTimeMillis() + ".epub";
                }

                dialog.show();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // downloading file
                        int result = Variables.downloadFileFromServer(downloadFilePath, fileURL);
                        // If the fragment is detached, the UI step is skipped; the downloaded file
                        // stays on disk.
                        if (getActivity() == null) return;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result == Variables.SUCCESS_RESULT) {
                                    File f = new File(downloadFilePath);

                                    // The authority must match a FileProvider declared in the
                                    // manifest with this package name plus ".provider", otherwise
                                    // getUriForFile throws.
                                    Uri fileUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", f);

                                    Intent intentShareFile = ShareCompat.IntentBuilder.from(getActivity())
                                            .setStream(fileUri)
                                            .getIntent()
                                            .setAction(Intent.ACTION_SEND)
                                            .setData(fileUri)
                                            .setType(pdf ? "application/pdf" : "application/epub+zip")
                                            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                                            .putExtra(Intent.EXTRA_TEXT, "Shared Via " + getString(R.string.app_name) + " App, Link : " + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())
                                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // The read-URI grant lets the receiving app open the content
                                    // URI.
                                    startActivity(intentShareFile);

                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                    Toast.makeText(getActivity(), "Failed To Prepare File To Share.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }
                }).start();
            } else {
                Toast.makeText(getActivity(), "Unable To Create App Folder.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Variables.requestPermission(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionsCode);
        }
    }

    /**
     * Works like shareFile but saves into the Variables PDF or ePub folder and only reports the
     * result; the file is kept, not added to filesToDelete.
     */
    public void downloadFile(String fileURL, boolean pdf) {
        dialog.setMessage("Preparing File To Download");

        if (Variables.checkPermissionAccess(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && Variables.checkPermissionAccess(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {

            if (Variables.makeDir(Variables.APP_FOLDER)) {
                // getting directory
                String downloadFilePath;

                // Subfolder results are not checked; only the app folder gates the download.
                Variables.makeDir(Variables.PDF_DOWNLOAD_FOLDER);
                Variables.makeDir(Variables.EPUB_DOWNLOAD_FOLDER);

                if (pdf) {
                    // A timestamp name keeps each download separate instead of overwriting an
                    // earlier one.
                    downloadFilePath = Variables.PDF_DOWNLOAD_FOLDER + System.currentTimeMillis() + ".pdf";
                } else {
                    downloadFilePath = Variables.EPUB_DOWNLOAD_FOLDER + System.currentTimeMillis() + ".epub";
                }

                dialog.show();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // downloading file
                        int result = Variables.downloadFileFromServer(downloadFilePath, fileURL);
                        // A detached fragment skips the result toast while the file stays saved.
                        if (getActivity() == null) return;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result == Variables.SUCCESS_RESULT) {
                                    dialog.dismiss();
                                    Toast.makeText(getActivity(), "File Saved Successfully.", Toast.LENGTH_SHORT).show();
                                } else {
                                    dialog.dismiss();
                                    Toast.makeText(getActivity(), "Failed To Prepare File To Download.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }
                }).start();
            } else {
                Toast.makeText(getActivity(), "Unable To Create App Folder.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Variables.requestPermission(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionsCode);
        }
    }
}
