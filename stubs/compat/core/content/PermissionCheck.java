/*
 * Stand-in for the compat library's PermissionCheck, which no registry serves: hands on to
 * androidx.core's ContextCompat.
 */
package compat.core.content;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class PermissionCheck {

    private PermissionCheck() { }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
