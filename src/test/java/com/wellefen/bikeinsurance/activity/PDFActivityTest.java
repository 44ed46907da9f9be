/*
 * Tests PDFActivity as started from a chapter's "open PDF" menu item: the page counter,
 * text-to-speech of the current page's text, and saving the PDF into the PDF download folder. A
 * second test loads a file missing from the server and a file that is not a PDF. For each it
 * checks the load-failure toast and the toast shown when speech is asked for.
 */
package com.wellefen.bikeinsurance.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.wellefen.bikeinsurance.R;
import com.wellefen.bikeinsurance.utils.Variables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class PDFActivityTest extends ChaptersFixture {
    private static String spoken() {
        // Null while nothing has been spoken yet.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void openPdfShowsPagesSpeaksTheCurrentOneAndSavesIt() throws Exception {
        ChaptersActivity chapters = openSampleBook();
        // QUOTES has only a PDF in the sample book, which is enough for the openPDF item.
        choose(chapters.getWindow().getDecorView(), QUOTES, R.id.openPDF);
        Intent intent = shadowOf(chapters).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(QUOTES, intent.getStringExtra("chapter"));
        assertEquals(server.getUrl() + "files/sample.pdf", intent.getStringExtra("pdf"));

        PDFActivity pdf = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
        TextView page = pdf.findViewById(R.id.pdfPageTxt);
        // The counter shows "current/total", counting from 1, so "1/2" is the first page of the
        // two-page sample.
        waitFor(() -> "1/2".contentEquals(page.getText()));
        pdf.findViewById(R.id.textToSpeechBtn).performClick();
        waitFor(() -> spoken() != null);
        assertTrue(spoken(), spoken().contains("Bike insurance covers theft"));

        ((PDFView) pdf.findViewById(R.id.pdfViewer)).jumpTo(1); // the reader turns the page
        assertEquals("2/2", page.getText().toString());
        pdf.findViewById(R.id.textToSpeechBtn).performClick();
        // The spoken text must now come from page two, so speech follows the page on screen.
        waitFor(() -> spoken().contains("Claims need a police report"));

        grantStorage();
        pdf.findViewById(R.id.downloadBtn).performClick();
        waitForToast("File Saved Successfully.");
        // Saved as PDF_DOWNLOAD_FOLDER + chapter title + ".pdf", i.e. ".../Bike
        // Insurance/PDF/Comparing Quotes.pdf".
        assertArrayEquals(sample("sample.pdf"), Files.readAllBytes(new File(Variables.PDF_DOWNLOAD_FOLDER + QUOTES + ".pdf").toPath()));
        assertEquals(1, counter("DOWNLOAD TIMES"));
    }

    @Test
    public void aPdfThatCannotBeLoadedShowsItsToastAndNothingToRead() throws Exception {
        String[][] cases = { // not on the server: nothing to read; not a PDF: no text on its page
                {"missing.pdf", "PDF Is Not Loaded Yet."}, {"cover.png", "Unable To Read Text From This Page."}};
        for (String[] c : cases) {
            // Reset for each case, so a toast from the first case cannot satisfy a wait in the
            // second.
            ShadowToast.reset();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class)
                    .putExtra("chapter", "Lost Chapter").putExtra("pdf", server.getUrl() + "files/" + c[0]);
            PDFActivity pdf = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
            waitForToast("Failed To Load PDF.");
            // After a failed load the page counter stays empty.
            assertEquals("", ((TextView) pdf.findViewById(R.id.pdfPageTxt)).getText().toString());

            pdf.findViewById(R.id.textToSpeechBtn).performClick();
            waitForToast(c[1]);
            // Neither case passes any text to the speech engine.
            assertNull(spoken());
        }
    }
}
