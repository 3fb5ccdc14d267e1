// Stand-in for the XXPermissions library (not served): the request's result callback.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or all permissions were granted; all tells whether every one was. */
    void hasPermission(List<String> granted, boolean all);

    /** Some permissions were denied; never tells whether one was denied for good. */
    void noPermission(List<String> denied, boolean never);
}
