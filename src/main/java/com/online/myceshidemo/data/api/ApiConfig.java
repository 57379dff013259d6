/*
 * Reads the server base URL once, when the class initializes, from a system property with a
 * default; the IM path is built on it.
 */
package com.online.myceshidemo.data.api;

/**
 * Where the app's server is: the system property "app.server" (a base URL ending in "/"),
 * by default this machine.
 */
public class ApiConfig {

    public static final String baseUrl = System.getProperty("app.server", "http://localhost:8080/");

    /** The IM relay on the same server. */
    public static final String imServerUrl = baseUrl + "im/";
}
