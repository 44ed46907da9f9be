/*
 * Tests HomeFragment's catalogue, which the app fetches from the local SheetServer at the address
 * in the sheets.url system property. The tests cover the shown categories and their book counts,
 * opening a book into ChaptersActivity with its chapter titles, the empty-sheet and failed-call
 * toasts, leaving before the answer arrives, how rows group into books, and the premium lock.
 * serve replaces the sample sheet with the given rows by restarting the server on a temporary
 * folder; it has to run before launch or launchHome so that the app reads the new address.
 */
package com.wellefen.bikeinsurance.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.wellefen.bikeinsurance.HomePage;
import com.wellefen.bikeinsurance.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import sheets.SheetServer;

public class HomeFragmentTest extends HomePage {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Serves a sheet of these rows (under the header row) instead of the sample. */
    private void serve(String rows) throws Exception {
        // The path matches SheetServer's lookup of data/<id>/<sheet>.csv for the app's request
        // with id YOUR_SPREADSHEET_ID and sheet Sheet1.
        File csv = new File(tmp.getRoot(), "YOUR_SPREADSHEET_ID/Sheet1.csv");
        csv.getParentFile().mkdirs();
        // Only the header row is written here, so every string passed to serve must be data rows
        // ending in newlines.
        Files.write(csv.toPath(), ("Category,BookTitle,BookImage,Chapter,EPUB,PDF\n" + rows).getBytes(StandardCharsets.UTF_8));
        // SheetServer reads sheets.data only when it is constructed, so the old server is stopped
        // and a new one is started while the property is set.
        server.stop();
        System.setProperty("sheets.data", tmp.getRoot().getPath());
        try {
            server = SheetServer.start(0);
        } finally {
            // The property is cleared in finally, so servers started later fall back to the
            // default data folder even if this start throws.
            System.clearProperty("sheets.data");
        }
        // The new server has a new port, so the app has to be pointed at its URL.
        System.setProperty("sheets.url", server.getUrl());
    }

    private int noBooks() {
        return page(0).getView().findViewById(R.id.noBooksTxt).getVisibility();
    }

    @Test
    public void showsEachCategoryWithItsBooks() throws Exception {
        launchHome();
        // The expected text gives each category with its number of books, from the sample sheet.
        assertEquals("Bike Insurance Basics (2), Claims Guide paid (1)", shown());
        assertEquals(View.GONE, noBooks());
        assertEquals(".activity.ChaptersActivity Starting With Bike Insurance: What Bike Insurance Covers, "
                + "Premiums, Deductibles and Limits, Third Party Liability", book(open(main, books(row(0)), 0)));
        assertEquals(".activity.ChaptersActivity Choosing A Policy: Comparing Quotes, Reading The Fine Print",
                book(open(main, books(row(0)), 1)));
    }

    @Test
    public void anAnswerWithNoRowsOrAFailedCallSaysSo() throws Exception {
        // A sheet with a header and no rows answers {"Sheet1":[]}; the test expects the "No Data
        // Found." toast, the no-books text shown and the category list hidden.
        serve("");
        launch();
        waitFor(() -> "No Data Found.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, noBooks());
        assertEquals(View.GONE, categories.getVisibility());

        // The toast is reset so that the waitFor below cannot pass on the previous toast.
        ShadowToast.reset();
        int port = server.getPort();
        server.stop();
        launch();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1:" + port));
    }

    @Test
    public void leavingBeforeTheSheetAnswersEndsQuietly() throws Exception {
        try (ServerSocket held = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("sheets.url", "http://127.0.0.1:" + held.getLocalPort() + "/");
            launch();
            View noBooks = page(0).getView().findViewById(R.id.noBooksTxt);
            // The fragment is destroyed before the held socket sends a 200 answer whose body is
            // {}, an object without the Sheet1 key; the test expects the no-books text to be shown
            // without any failure.
            controller.pause().stop().destroy();
            answer(held, "HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: 2\r\n\r\n{}");
            waitFor(() -> noBooks.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void booksAreRunsOfConsecutiveRowsWithOneTitle() throws Exception {
        serve("A,T1,,c1,,\nA,T2,,c2,,\nA,T1,,c3,,\nB,T1,,c4,,\nC,T3,,c5,,\n");
        launchHome();
        // T1 again after T2 starts a second book; B's row continues that book, so B has none and is not listed
        assertEquals("A (3), C (1)", shown());
        // The rows group into runs: T1 [c1], T2 [c2], T1 [c3, c4] and T3 [c5]. So index 0 in A is
        // the first T1 book, and index 2 is the second T1 book with two chapters.
        assertEquals(".activity.ChaptersActivity T1: c1", book(open(main, books(row(0)), 0)));
        assertEquals(".activity.ChaptersActivity T1: c3, c4", book(open(main, books(row(0)), 2)));
    }

    @Test
    public void aPaidBookOpensOnlyForAPremiumUser() throws Exception {
        launchHome();
        View paid = item(books(row(1)), 0);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.lockImg).getVisibility());
        // Row 1 is the paid category. For a user who is not premium, open gives null because no
        // activity starts, and the premium toast is shown instead.
        assertNull(open(main, books(row(1)), 0));
        assertEquals(main.getString(R.string.become_a_premium_user_view_this_book), ShadowToast.getTextOfLatestToast());

        becomePremium();
        assertEquals(".activity.ChaptersActivity Making A Claim: Reporting A Theft, Filing An Accident Claim",
                book(open(main, books(row(1)), 0)));
    }
}
