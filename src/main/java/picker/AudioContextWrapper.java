/*
 * Answers requests for the "audio" system service from the application context and passes every
 * other service name to the wrapped context.
 */
package picker;

import android.content.Context;
import android.content.ContextWrapper;

public final class AudioContextWrapper extends ContextWrapper {
    @Override
    public final Object getSystemService(String name) {
        if ("audio".equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }

    public AudioContextWrapper(Context context) {
        super(context);
    }
}
