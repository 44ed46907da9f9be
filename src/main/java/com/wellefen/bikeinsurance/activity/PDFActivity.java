/*
 * Shows one chapter's PDF from a URL passed in the intent, and offers reading the current page
 * aloud and saving a copy. On creation, Variables.downloadFileFromServer fetches the PDF on a
 * background thread into a cache file with a time-based name. Only on success is that file kept in
 * pdfFile and loaded into the viewer, which then updates the page counter as pages change. Speech
 * needs pdfFile to extract page text, while saving fetches the URL again into the app's PDF
 * folder. onDestroy releases the ad, shuts down text-to-speech and deletes the cached file.
 */
package com.wellefen.bikeinsurance.activity;

import android.Manifest;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.wellefen.bikeinsurance.R;
import com.wellefen.bikeinsurance.databinding.ActivityPdfBinding;
import com.wellefen.bikeinsurance.utils.SharedPrefsManager;
import com.wellefen.bikeinsurance.utils.Variables;

import java.io.File;

public class PDFActivity extends AppCompatActivity {
    private static final String TAG = "MyTag";
    /**
     * Request code sent with the storage permission request in downloadPdf.
     */
    private final int PermissionsCode = 1;
    ActivityPdfBinding binding;
    String chapter;
    String pdfUrl;
    File pdfFile;
    private TextToSpeech tts;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPdfBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        chapter = getIntent().getStringExtra("chapter");
        pdfUrl = getIntent().getStringExtra("pdf");
        // The page counter stays blank until the viewer reports its first page change.
        binding.pdfPageTxt.setText("");

        if (SharedPrefsManager.getShowAds(this)) {
            adView = new AdView(this, getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
            binding.PDFAdView.addView(adView);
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
            binding.PDFAdView.setVisibility(View.VISIBLE);
            adView.loadAd();
        } else {
            binding.PDFAdView.setVisibility(View.GONE);
        }

        // The init callback only logs its status, and nothing waits for it before speak is called.
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                Log.d(TAG, "TextToSpeech onInit: " + status);
            }
        });

        binding.textToSpeechBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakCurrentPage();
            }
        });

        binding.downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadPdf();
            }
        });

        // The name is the current time in milliseconds, so each opening of this screen writes a
        // separate cache file.
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".pdf");
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = Variables.downloadFileFromServer(file.getPath(), pdfUrl);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != Variables.SUCCESS_RESULT) {
                            Toast.makeText(PDFActivity.this, "Failed To Load PDF.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Set only after a successful fetch, so speakCurrentPage refuses to run
                        // while the PDF is still loading or after loading failed.
                        pdfFile = file;
                        binding.pdfViewer.fromFile(file)
                                .onPageChange(new OnPageChangeListener() {
                                    @Override
                                    public void onPageChanged(int page, int pageCount) {
                                        // The viewer's page index is zero-based, so the first of
                                        // 12 pages shows as 1/12.
                                        binding.pdfPageTxt.setText((page + 1) + "/" + pageCount);
                                    }
                                })
                                .onError(new OnErrorListener() {
                                    @Override
                                    public void onError(Throwable t) {
                                        Log.d(TAG, "PDF onError: " + t);
                                        Toast.makeText(PDFActivity.this, "Failed To Load PDF.", Toast.LENGTH_SHORT).show();
                                    }
                                })
                                .load();
                    }
                });
            }
        }).start();
    }

    private void speakCurrentPage() {
        if (pdfFile == null) {
            Toast.makeText(this, "PDF Is Not Loaded Yet.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The viewer counts pages from 0 and the text extractor from 1, so viewer page 0 becomes
        // page 1. The page is read here on the UI thread, before the worker starts.
        int page = binding.pdfViewer.getCurrentPage() + 1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                // Any failure to open or parse leaves text null, which the UI step below reports
                // the same way as a page with no text.
                try (PdfReader reader = new PdfReader(pdfFile.getPath())) {
                    text = new PdfTextExtractor(reader).getTextFromPage(page);
                } catch (Exception e) {
                    Log.d(TAG, "speakCurrentPage: " + e.getMessage());
                }
                String finalText = text;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalText == null || finalText.trim().isEmpty()) {
                            Toast.makeText(PDFActivity.this, "Unable To Read Text From This Page.", Toast.LENGTH_SHORT).show();
                        } else {
                            // QUEUE_FLUSH drops whatever is still being spoken, so a tap on
                            // another page starts that page at once.
                            tts.speak(finalText, TextToSpeech.QUEUE_FLUSH, null, "pdf");
                        }
                    }
                });
            }
        }).start();
    }

    private void downloadPdf() {
        // Both read and write storage access must be granted. Otherwise both are requested and
        // this tap ends without saving.
        if (!(Variables.checkPermissionAccess(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Variables.checkPermissionAccess(this, Manifest.permission.READ_EXTERNAL_STORAGE))) {
            Variables.requestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionsCode);
            return;
        }
        // Users without the allow-download preference get three saves, because the counter counts
        // only successful ones. Counts 0, 1 and 2 pass, and once the counter reaches 3 the next
        // tap is refused.
        if (!SharedPrefsManager.getAllowDownload(this) && SharedPrefsManager.getTime(this, "DOWNLOAD TIMES") >= 3) {
            Toast.makeText(this, getString(R.string.become_a_premium_user_to_download), Toast.LENGTH_SHORT).show();
            return;
        }
        // The app folder is made before the PDF folder, and if the first fails the second is not
        // tried.
        if (!Variables.makeDir(Variables.APP_FOLDER) || !Variables.makeDir(Variables.PDF_DOWNLOAD_FOLDER)) {
            Toast.makeText(this, "Unable To Create App Folder.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Characters not allowed in file names (backslash, slash, colon, star, question mark,
        // quote, angle brackets and bar) become underscores, so a chapter titled Part 1: Intro? is
        // saved as Part 1_ Intro_. A null or blank chapter falls back to the current time in
        // milliseconds.
        String name = chapter != null && !chapter.trim().isEmpty() ? chapter.replaceAll("[\\\\/:*?\"<>|]", "_") : String.valueOf(System.currentTimeMillis());
        // The name is appended directly to PDF_DOWNLOAD_FOLDER, with no separator added.
        String filePath = Variables.PDF_DOWNLOAD_FOLDER + name + ".pdf";
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = Variables.downloadFileFromServer(filePath, pdfUrl);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == Variables.SUCCESS_RESULT) {
                            // The counter is read again here on the UI thread and raised by one
                            // only after a successful save.
                            SharedPrefsManager.setTime(PDFActivity.this, "DOWNLOAD TIMES", SharedPrefsManager.getTime(PDFActivity.this, "DOWNLOAD TIMES") + 1);
                            Toast.makeText(PDFActivity.this, "File Saved Successfully.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PDFActivity.this, "Failed To Prepare File To Download.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // tts is always created in onCreate, so it is shut down here without a null check.
        tts.shutdown();
        // Only the cache copy is deleted, and files saved by downloadPdf stay.
        if (pdfFile != null) {
            pdfFile.delete();
        }
        super.onDestroy();
    }
}
