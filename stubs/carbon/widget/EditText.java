// Stand-in for Carbon's EditText: the plain android.widget.EditText, so that layouts inflate it.

package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Carbon's own attributes are ignored.
 */
public class EditText extends android.widget.EditText {

    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
