// Stand-in for the maker's library com.online.library: one permission with the name and icon shown when asking for it.
package com.online.library.permission;

public class PermissonItem {

    public String permission;
    public String permissionName;
    public int permissionIconRes;

    public PermissonItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionIconRes = permissionIconRes;
    }
}
