/*
 * Tests ChaptersActivity on chapter lists built by ChaptersFixture, whose files the sheet server
 * serves. It covers title search, opening an ePub in FolioActivity, sharing through the
 * FileProvider, downloads counted in shared preferences against a limit of three, toasts for
 * missing files, and the storage permission flow. Most tests grant storage first; the last one
 * does not, and checks that nothing gets written. Downloads are checked on disk in "Bike
 * Insurance/Downloads" under external storage.
 */
package com.wellefen.bikeinsurance.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.folioreader.ui.activity.FolioActivity;
import com.wellefen.bikeinsurance.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class ChaptersActivityTest extends ChaptersFixture {
    /**
     * Compared as a list, in this order, with the permissions of the last request.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static File downloads() {
        return new File(Environment.getExternalStorageDirectory(), "Bike Insurance/Downloads");
    }

    private static List<String> downloaded() {
        String[] names = downloads().list();
        // list returns null while the folder does not exist yet, which counts as no downloads.
        return names == null ? List.of() : Arrays.asList(names);
    }

    @Test
    public void searchFiltersChaptersByTitle() throws Exception {
        ChaptersActivity activity = openSampleBook();
        View root = activity.getWindow().getDecorView(), bar = activity.findViewById(R.id.searchBar);
        assertEquals(View.GONE, bar.getVisibility());

        activity.findViewById(R.id.searchIcon).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        EditText search = activity.findViewById(R.id.searchET);
        search.setText("liability");
        // Lower-case "liability" keeps only "Third Party Liability"; titles reads the visible
        // rows, so the wait gives the filter time to settle.
        waitFor(() -> titles(root).equals(List.of(LIABILITY)));
        search.setText("");
        // Clearing the text brings back all three rows at once, in their original order.
        assertEquals(List.of(COVERS, LIABILITY, QUOTES), titles(root));
        search.setText("liability");
        waitFor(() -> titles(root).equals(List.of(LIABILITY)));

        // Closing the bar must also undo the filter that is still active, not just hide the bar.
        activity.findViewById(R.id.closeSearchIcon).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(List.of(COVERS, LIABILITY, QUOTES), titles(root));
    }

    @Test
    public void readingAChapterOpensItsEpubInTheReader() throws Exception {
        ChaptersActivity activity = openSampleBook();
        View root = activity.getWindow().getDecorView();
        // Without storage granted, a row click asks for both permissions with request code 1
        // instead of opening the reader.
        row(root, COVERS).performClick();
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(asked.requestedPermissions));
        assertEquals(1, asked.requestCode);
        // Drops anything recorded so far, so the later null check and the FolioActivity check see
        // only what follows.
        shadowOf(activity).clearNextStartedActivities();

        grantStorage();
        // QUOTES has an empty ePub URL in the sample book, so it toasts and starts nothing even
        // with storage granted.
        row(root, QUOTES).performClick();
        assertEquals("ePub File Not Found On Server For This Chapter.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        row(root, COVERS).performClick();
        // The ePub is fetched in the background before FolioActivity starts, so the test waits for
        // the recorded intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolioActivity.class.getName(), reader.getComponent().getClassName());
        File book = new File(reader.getStringExtra(FolioActivity.EXTRA_BOOK_PATH));
        // The file named by EXTRA_BOOK_PATH must match the served sample byte for byte.
        assertArrayEquals(sample("sample.epub"), Files.readAllBytes(book.toPath()));

        ActivityController<FolioActivity> folio = Robolectric.buildActivity(FolioActivity.class, reader).setup();
        folio.get().finish();
        // Taking the reader through finish, stop and destroy must raise FOLIO CLOSED TIMES from 0
        // to 1.
        folio.pause().stop().destroy();
        assertEquals(1, counter("FOLIO CLOSED TIMES"));
    }

    @Test
    public void shareSendsTheDownloadedFileThroughTheFileProvider() throws Exception {
        grantStorage();
        ChaptersActivity activity = openSampleBook();
        // items and files pair by index: share ePub expects sample.epub and share PDF expects
        // sample.pdf.
        int[] items = {R.id.shareEpub, R.id.sharePDF};
        String[] files = {"sample.epub", "sample.pdf"};
        for (int i = 0; i < items.length; i++) {
            choose(activity.getWindow().getDecorView(), COVERS, items[i]);
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(uri.toString(), uri.toString().startsWith("content://com.wellefen.bikeinsurance.provider/"));
            // substring(6) drops "sample" and leaves ".epub" or ".pdf", with the backslash
            // escaping the dot, so a match looks like "/external_files/Bike Insurance/123.pdf".
            assertTrue(uri.toString(), uri.getPath().matches("/external_files/Bike Insurance/\\d+\\" + files[i].substring(6)));
            // Maps the provider path back onto external storage by removing its "/external_files/"
            // root, so the shared file can be read and compared.
            File shared = new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external_files/".length()));
            assertArrayEquals(sample(files[i]), Files.readAllBytes(shared.toPath()));
        }
    }

    @Test
    public void downloadsSaveIntoTheAppFolderUntilThePremiumLimit() throws Exception {
        grantStorage();
        ChaptersActivity activity = openSampleBook();
        View root = activity.getWindow().getDecorView();
        // Three saves of one chapter, two of them ePubs; three file names are expected afterwards,
        // so a repeated format does not overwrite the earlier file.
        int[] items = {R.id.downloadEpub, R.id.downloadPdf, R.id.downloadEpub};
        for (int i = 0; i < items.length; i++) {
            choose(root, LIABILITY, items[i]);
            waitForToast("File Saved Successfully.");
            // The counter goes 1, 2, 3, one step per saved file.
            assertEquals(i + 1, counter("DOWNLOAD TIMES"));
        }
        List<String> names = downloaded();
        assertEquals(names.toString(), 3, names.size());
        for (String name : names) {
            assertArrayEquals(name, sample(name.endsWith(".pdf") ? "sample.pdf" : "sample.epub"),
                    Files.readAllBytes(new File(downloads(), name).toPath()));
        }
        // Exactly one of the three files is a PDF, matching the single downloadPdf choice.
        assertEquals(1, names.stream().filter(n -> n.endsWith(".pdf")).count());

        // A fourth download at the limit of three is refused: the toast appears at once, no file
        // is added and the counter stays at 3.
        choose(root, LIABILITY, R.id.downloadPdf);
        assertEquals(activity.getString(R.string.become_a_premium_user_to_download), ShadowToast.getTextOfLatestToast());
        // Idling runs any posted work before the checks, so a late download would still show up.
        shadowOf(getMainLooper()).idle();
        assertEquals(3, downloaded().size());
        assertEquals(3, counter("DOWNLOAD TIMES"));
    }

    @Test
    public void downloadCountsOnlySavedFilesAndPremiumUsersPassTheLimit() throws Exception {
        grantStorage();
        ChaptersActivity activity = openChapters(chapter("Lost Chapter", "missing.epub", "missing.pdf"),
                chapter(COVERS, "sample.epub", "sample.pdf"));
        View root = activity.getWindow().getDecorView();
        choose(root, "Lost Chapter", R.id.downloadPdf);
        // A failed fetch leaves the counter at 0 and no file in the folder.
        waitForToast("Failed To Prepare File To Download.");
        assertEquals(0, counter("DOWNLOAD TIMES"));
        assertEquals(List.of(), downloaded());

        // Sets ALLOW DOWNLOAD with the count already at the limit; the download still goes through
        // and counts up to 4.
        RuntimeEnvironment.getApplication().getSharedPreferences("BikeInsurancePrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("ALLOW DOWNLOAD", true).putInt("DOWNLOAD TIMES", 3).commit();
        choose(root, COVERS, R.id.downloadPdf);
        waitForToast("File Saved Successfully.");
        assertEquals(1, downloaded().size());
        assertEquals(4, counter("DOWNLOAD TIMES"));
    }

    @Test
    public void failedFilesShowTheirToastsAndOpenNothing() throws Exception {
        grantStorage();
        ChaptersActivity activity = openChapters(chapter("Lost Chapter", "missing.epub", "missing.pdf"));
        View root = activity.getWindow().getDecorView();
        choose(root, "Lost Chapter", R.id.shareEpub);
        // The later null check on started activities also covers this failed share.
        waitForToast("Failed To Prepare File To Share.");

        row(root, "Lost Chapter").performClick();
        // The toast starts with the HTTP status, here 404; String.valueOf turns a missing toast
        // into "null", so startsWith cannot throw.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error Occurred While Opening HTTP 404"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutStorageEveryFileActionAsksAndTheAnswerIsToasted() {
        // Storage is not granted here, so each file action must ask for it first.
        ChaptersActivity activity = openSampleBook();
        for (int item : new int[]{R.id.shareEpub, R.id.downloadPdf}) {
            PermissionsRequest before = shadowOf(activity).getLastRequestedPermission();
            choose(activity.getWindow().getDecorView(), COVERS, item);
            PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            // assertNotSame proves that each click made a new request instead of leaving an
            // earlier one in place.
            assertNotSame(before, asked);
            assertEquals(Arrays.asList(STORAGE), Arrays.asList(asked.requestedPermissions));
        }
        // After idling, nothing has been downloaded and the counter is untouched.
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(), downloaded());
        assertEquals(0, counter("DOWNLOAD TIMES"));

        // Both granted asks the user to try again; all denied and an empty result, which Android
        // uses for an interrupted request, both say the permissions are required.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permissions Granted Now Try Again.", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permissions Are Required.", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1, STORAGE, new int[0]);
        assertEquals("Permissions Are Required.", ShadowToast.getTextOfLatestToast());
    }
}
