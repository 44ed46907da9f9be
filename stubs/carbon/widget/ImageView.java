// Stand-in for Carbon's ImageView: the plain android.widget.ImageView plus setTint.

package carbon.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

/**
 * Carbon's own attributes are ignored.
 */
public class ImageView extends android.widget.ImageView {

    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // tints the image with the given color
    public void setTint(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
