// Stand-in for FolioReader, the ePub reader: openBook shows FolioActivity, a plain screen naming the
// file (nothing is rendered); when that screen closes, the reader that opened it tells its listeners.

package com.folioreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.folioreader.model.HighLight;
import com.folioreader.model.locators.ReadLocator;
import com.folioreader.ui.activity.FolioActivity;
import com.folioreader.ui.base.OnSaveHighlight;
import com.folioreader.util.OnHighlightListener;
import com.folioreader.util.ReadLocatorListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FolioReader {
    private static FolioReader singleton;
    private static FolioReader opened;

    private OnHighlightListener onHighlightListener;
    private ReadLocatorListener readLocatorListener;
    private OnClosedListener onClosedListener;
    private ReadLocator readLocator;
    private Config config;
    private final List<HighLight> highLights = new CopyOnWriteArrayList<>();

    public interface OnClosedListener {
        void onFolioReaderClosed();
    }

    public static synchronized FolioReader get() {
        if (singleton == null) {
            singleton = new FolioReader();
        }
        return singleton;
    }

    public static synchronized void clear() {
        singleton = null;
    }

    public FolioReader setOnHighlightListener(OnHighlightListener listener) {
        onHighlightListener = listener;
        return this;
    }

    public FolioReader setReadLocatorListener(ReadLocatorListener listener) {
        readLocatorListener = listener;
        return this;
    }

    public FolioReader setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
        return this;
    }

    // keeps the highlights (the callers hand them over from a thread of their own)
    public void saveReceivedHighLights(List<? extends HighLight> list, OnSaveHighlight listener) {
        highLights.addAll(list);
        listener.onFinished();
    }

    public FolioReader setReadLocator(ReadLocator readLocator) {
        this.readLocator = readLocator;
        return this;
    }

    public FolioReader setConfig(Config config, boolean overrideConfig) {
        if (overrideConfig || this.config == null) {
            this.config = config;
        }
        return this;
    }

    public FolioReader openBook(String path) {
        Context context = context();
        Intent intent = new Intent(context, FolioActivity.class);
        intent.putExtra(FolioActivity.EXTRA_BOOK_PATH, path);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        opened = this;
        context.startActivity(intent);
        return this;
    }

    // called by FolioActivity when it closes: the reader that opened it hands back the place the
    // book was opened at (nothing moves it) and tells its closed listener
    public static void onBookClosed() {
        FolioReader reader = opened;
        opened = null;
        if (reader != null && reader.readLocatorListener != null && reader.readLocator != null) {
            reader.readLocatorListener.saveReadLocator(reader.readLocator);
        }
        if (reader != null && reader.onClosedListener != null) {
            reader.onClosedListener.onFolioReaderClosed();
        }
    }

    // FolioReader.get() takes no context: the callers' listeners are their activity or fragment
    private Context context() {
        Object[] listeners = {onClosedListener, readLocatorListener, onHighlightListener};
        for (Object listener : listeners) {
            if (listener instanceof Context) {
                return (Context) listener;
            }
            if (listener instanceof Fragment && ((Fragment) listener).getActivity() != null) {
                return ((Fragment) listener).getActivity();
            }
        }
        throw new IllegalStateException("FolioReader: no listener gives a Context to open the book with");
    }
}
