// Stand-in for FolioReader's AppUtil: the stand-in reader saves no config, so there is none to return.

package com.folioreader.util;

import android.content.Context;

import com.folioreader.Config;

public class AppUtil {

    public static Config getSavedConfig(Context context) {
        return null;
    }
}
