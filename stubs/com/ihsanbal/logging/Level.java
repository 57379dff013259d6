// Stand-in for LoggingInterceptor (com.ihsanbal.logging, not served): how much is logged.
package com.ihsanbal.logging;

/**
 * Only BASIC exists in this stub; LoggingInterceptor's Level also has NONE, HEADERS and BODY.
 */
public enum Level {
    /** Method, URL, status and time. */
    BASIC
}
