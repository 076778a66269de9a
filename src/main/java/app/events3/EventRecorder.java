/*
 * Builds a Recorder from a key maker and a wa_2 delegate, which is given the loader, the opener
 * and a new EventRouter.
 */
package app.events3;

import com.google.android.gms.internal.firebase_auth_api.wa_2;

import resources.ResourceLoader;
import resources.ResourceOpener;

public final class EventRecorder implements Recorder {

    public final KeyMaker keyMaker;

    public final wa_2 delegate;

    public EventRecorder(PrefixedKeyBuilder keyMaker, ResourceLoader loader, ResourceOpener opener) {
        this.delegate = new wa_2(loader, opener, new EventRouter());
        this.keyMaker = keyMaker;
    }
}
