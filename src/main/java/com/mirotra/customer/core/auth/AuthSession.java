/*
 * Keeps the sign-in token in one static field for the whole process. A null or empty token counts
 * as signed out, and the getters return an empty string instead of null.
 */
package com.mirotra.customer.core.auth;

/** The signed-in user's token; empty when nobody is signed in. */
public final class AuthSession {
    private static String authToken;

    private AuthSession() {
    }

    public static void setAuthToken(String token) {
        authToken = token;
    }

    public static boolean isLoggedIn() {
        return authToken != null && !authToken.isEmpty();
    }

    public static String getAuthToken() {
        return authToken == null ? "" : authToken;
    }

    public static String getAuthHeader() {
        return getAuthToken();
    }
}
