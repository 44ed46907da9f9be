// Stand-in for FolioReader's OnHighlightListener: told when the reader adds, changes or deletes a highlight.

package com.folioreader.util;

import com.folioreader.model.HighLight;

public interface OnHighlightListener {
    void onHighlight(HighLight highlight, HighLight.HighLightAction type);
}
