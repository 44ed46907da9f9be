// Stand-in for FolioReader's ReadLocatorListener: told where reading stopped.

package com.folioreader.util;

import com.folioreader.model.locators.ReadLocator;

public interface ReadLocatorListener {
    void saveReadLocator(ReadLocator readLocator);
}
