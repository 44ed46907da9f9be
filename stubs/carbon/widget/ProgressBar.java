// Stand-in for Carbon's ProgressBar: the plain android.widget.ProgressBar, so that layouts inflate it.

package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ProgressBar extends android.widget.ProgressBar {

    public ProgressBar(Context context) {
        super(context);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
