/*
 * Checks MainActivity's bookmarks page under Robolectric through one bookmark life cycle and one
 * exit path. The life cycle covers an empty list with its message, adding a chapter twice from the
 * chapters screen, reading the bookmarks back in a freshly built MainActivity, filtering them by
 * search, and removing them one by one. The exit path destroys the activity while a share or
 * download of a bookmarked chapter is still waiting on a silent local socket, and expects nothing
 * to be thrown on the worker thread afterwards. The list is checked with waitFor where it may fill
 * later, and checked at once after a removal. The downloading helper finds the worker thread by a
 * stack frame name, and bookmarksPage taps the tab and takes the page from the fragment manager.
 */
package com.wellefen.bikeinsurance.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellefen.bikeinsurance.R;
import com.wellefen.bikeinsurance.activity.ChaptersFixture;
import com.wellefen.bikeinsurance.activity.MainActivity;
import com.wellefen.bikeinsurance.models.ChaptersModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class BookmarksFragmentTest extends ChaptersFixture {
    @Test
    public void aBookmarkIsAddedOnceListedSearchedAndRemoved() throws Exception {
        // This check runs before the test adds any bookmark: a search for "l" followed by closing
        // the search must still leave no rows and show "No Bookmarks Found."
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        View none = bookmarksPage(empty);
        empty.findViewById(R.id.searchIcon).performClick();
        ((EditText) empty.findViewById(R.id.searchET)).setText("l");
        empty.findViewById(R.id.closeSearchIcon).performClick();
        assertEquals(List.of(), titles(none));
        assertEquals(View.VISIBLE, none.findViewById(R.id.noChapterTxt).getVisibility());
        assertEquals("No Bookmarks Found.", ((TextView) none.findViewById(R.id.noChapterTxt)).getText().toString());

        View chapters = openSampleBook().getWindow().getDecorView();
        // COVERS is bookmarked twice so that the second tap shows the duplicate toast; LIABILITY
        // gives a second row to search for and remove.
        choose(chapters, COVERS, R.id.bookmark);
        assertEquals("Bookmark Added Successfully", ShadowToast.getTextOfLatestToast());
        choose(chapters, COVERS, R.id.bookmark);
        assertEquals("Bookmark Already Added.", ShadowToast.getTextOfLatestToast());
        choose(chapters, LIABILITY, R.id.bookmark);

        // A separate MainActivity is built, so its page has to load the bookmarks saved from the
        // chapters screen rather than reuse an earlier view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bookmarks = bookmarksPage(main), noBookmarks = bookmarks.findViewById(R.id.noChapterTxt);
        // The test expects the bookmarks in the order they were added: COVERS, then LIABILITY.
        waitFor(() -> titles(bookmarks).equals(List.of(COVERS, LIABILITY)));
        assertEquals(View.GONE, noBookmarks.getVisibility());

        main.findViewById(R.id.searchIcon).performClick();
        ((EditText) main.findViewById(R.id.searchET)).setText("liability");
        // Typing "liability" narrows the list to LIABILITY alone, and closing the search brings
        // both rows back.
        waitFor(() -> titles(bookmarks).equals(List.of(LIABILITY)));
        main.findViewById(R.id.closeSearchIcon).performClick();
        waitFor(() -> titles(bookmarks).equals(List.of(COVERS, LIABILITY)));

        // The toast and the list are asserted right after the tap with no waitFor, so the removal
        // must update the list synchronously.
        choose(bookmarks, COVERS, R.id.removeBookmark);
        assertEquals("Bookmark Removed Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(LIABILITY), titles(bookmarks));
        choose(bookmarks, LIABILITY, R.id.removeBookmark);
        assertEquals(List.of(), titles(bookmarks));
        // Removing the last bookmark brings the empty text back from GONE to VISIBLE.
        assertEquals(View.VISIBLE, noBookmarks.getVisibility());
    }

    @Test
    public void leavingWhileAFileIsSharedOrDownloadedEndsQuietly() throws Exception {
        grantStorage();
        // Port 0 picks a free port. The operating system queues connections (backlog 50) without
        // this socket ever accepting or replying, so a download sent here hangs until answer
        // writes a response.
        try (ServerSocket held = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            ChaptersModel chapter = new ChaptersModel();
            chapter.setChapterTitle("Held Chapter");
            // Both files point at the held socket, so either menu item leaves its download waiting
            // there.
            chapter.setePub("http://127.0.0.1:" + held.getLocalPort() + "/held.epub");
            chapter.setPdf("http://127.0.0.1:" + held.getLocalPort() + "/held.pdf");
            choose(openChapters(chapter).getWindow().getDecorView(), "Held Chapter", R.id.bookmark);
            // Each item gets its own MainActivity, and both reuse the one "Held Chapter" bookmark
            // added above.
            for (int item : new int[]{R.id.sharePDF, R.id.downloadPdf}) {
                ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
                View bookmarks = bookmarksPage(main.get());
                waitFor(() -> titles(bookmarks).equals(List.of("Held Chapter")));
                choose(bookmarks, "Held Chapter", item);
                Thread worker = downloading();
                List<Throwable> thrown = new ArrayList<>();
                // The handler is set before the activity is destroyed, so any exception the worker
                // throws afterwards is collected into thrown rather than going unnoticed.
                worker.setUncaughtExceptionHandler((t, e) -> thrown.add(e));
                // The activity is destroyed before the 404 arrives, so the worker handles its
                // error after the screen is gone; the test then requires that thrown stays empty.
                main.pause().stop().destroy();
                answer(held, "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n");
                worker.join(5000);
                assertEquals(List.of(), thrown);
            }
        }
    }

    /** The thread that downloads a file, once it waits for the answer. */
    private static Thread downloading() throws InterruptedException {
        // A one-element array is used because the lambda may only capture effectively final
        // locals.
        Thread[] found = {null};
        waitFor(() -> {
            // Every poll scans the stacks of all live threads; if more than one thread is in
            // downloadFileFromServer, the last one visited wins.
            Thread.getAllStackTraces().forEach((thread, stack) -> {
                for (StackTraceElement e : stack) {
                    if (e.getMethodName().equals("downloadFileFromServer")) found[0] = thread;
                }
            });
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps Bookmarks and returns its page. */
    private static View bookmarksPage(MainActivity main) {
        main.findViewById(R.id.bookmarkLayout).performClick();
        View page = null;
        // The page is read right after the click, with no wait. If no BookmarksFragment is
        // attached, page stays null; if there are several, the last one wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookmarksFragment) page = f.getView();
        }
        return page;
    }
}
