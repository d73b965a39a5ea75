package com.weltevik.sdkuilibrary.baseComponent;

public final class Constants {
    /**
     * Server root with no path and no trailing slash: relative media paths ("/img/a.png") are
     * appended to it, and a share link is it, "/" and the post id. The JVM system property
     * "sdk.server" overrides it.
     */
    public static final String HTTP_SERVER = System.getProperty("sdk.server", "https://api.host.example");

    /**
     * SharedPreferences key of the hidden debug switch (My tab). While it is true, NetworkManager
     * logs each request and its status.
     */
    public static final String DEBUG = "debug";

    private Constants() {
    }
}
