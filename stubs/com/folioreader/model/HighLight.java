// Stand-in for FolioReader's HighLight: a highlight the reader keeps, known by its id.

package com.folioreader.model;

public interface HighLight {

    enum HighLightAction {
        NEW, DELETE, MODIFY
    }

    String getUUID();
}
