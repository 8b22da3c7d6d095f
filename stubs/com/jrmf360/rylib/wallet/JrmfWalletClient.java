// Stand-in for the jrmf wallet SDK (com.jrmf360.rylib.wallet): the app's callers use it only for
// the application context.
package com.jrmf360.rylib.wallet;

import android.content.Context;

public class JrmfWalletClient {
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
