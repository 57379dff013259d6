// Stand-in for the maker's library com.online.library: outcome of PermissionManager.checkMutiPermission.
package com.online.library.permission;

public interface PermissionCallback {

    /** The user closed the permission prompt without asking Android. */
    void onClosed();

    /** Every permission has been answered. */
    void onFinished();

    void onGuaranteed(String permission, int position);

    void onDenied(String permission, int position);
}
