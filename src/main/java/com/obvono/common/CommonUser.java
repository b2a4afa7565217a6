/*
 * Holds one process-wide user in a static field, which getUser returns as is; it is null until
 * assigned.
 */
package com.obvono.common;
public class CommonUser {
    public static CommonUser user;

    public static CommonUser getUser() {
        return user;
    }
}
