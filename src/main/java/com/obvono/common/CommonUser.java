package com.obvono.common;

/** The signed-in user of the wider app; null while nobody is signed in. */
public class CommonUser {
    public static CommonUser user;
    public final String name;

    public CommonUser(String name) {
        this.name = name;
    }

    public static CommonUser getUser() {
        return user;
    }
}
