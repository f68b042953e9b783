package com.galbevel.saksitps.util;

import android.util.Patterns;

/**
 * API credentials and input checks.
 */
public class InputValidator {
    /**
     * Key sent as "p" with every API request.
     */
    public static final String API_KEY = "YOUR_API_KEY";

    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
