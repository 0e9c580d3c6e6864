/*
 * Couples an Android Context with the ClientState a client was built with.
 */
package app.core;

import android.content.Context;

public final class ContextClient {
    public final Context context;
    public final ClientState state;

    public ContextClient(Context context, ClientState state) {
        this.context = context;
        this.state = state;
    }
}
