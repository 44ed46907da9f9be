// Stand-in for FolioReader's reading screen: shows the name of the ePub file it was opened with,
// renders nothing, and tells FolioReader when it closes.

package com.folioreader.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.folioreader.FolioReader;

import java.io.File;

public class FolioActivity extends Activity {
    public static final String EXTRA_BOOK_PATH = "com.folioreader.BOOK_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_BOOK_PATH);
        TextView textView = new TextView(this);
        textView.setText(path == null ? "" : new File(path).getName());
        setContentView(textView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            FolioReader.onBookClosed();
        }
    }
}
