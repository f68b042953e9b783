package com.galbevel.saksitps.util;

import java.util.Arrays;

/**
 * Base64 encoder used for API communication.
 * Pure Java implementation with optional MIME-style line breaks.
 */
public class Base64 {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray(); // Base64 alphabet as defined by RFC 4648.
    private static final int[] DECODE_TABLE = new int[256]; // Lookup table for decoding.

    static {
        java.util.Arrays.fill(DECODE_TABLE, -1);
        for (int i = 0; i < ALPHABET.length; i++) {
            DECODE_TABLE[ALPHABET[i]] = i;
        }
        DECODE_TABLE['='] = 0; // Handle padding characters
    }

    /**
     * Encodes byte array to Base64 characters.
     * @param input Byte array to encode.
     * @param lineBreak If true, adds CRLF after every 76 characters (MIME style).
     * @return Char array of Base64 encoded data.
     */
    public static final char[] encode(byte[] input, boolean lineBreak) {
        int inLen = (input != null) ? input.length : 0;
        if (inLen == 0) return new char[0];

        int groups = inLen / 3;
        int inRem = inLen % 3;
        int outLen = ((inLen - 1) / 3 + 1) << 2;
        
        if (lineBreak) {
            int lines = ((outLen - 1) / 76);
            outLen += lines << 1; // Add CRLF characters
        }

        char[] out = new char[outLen];
        int inPos = 0;
        int outPos = 0;
        int linePos = 0;

        // Process 3-byte groups
        while (inPos < groups * 3) {
            int bits = ((input[inPos++] & 0xFF) << 16) | ((input[inPos++] & 0xFF) << 8) | (input[inPos++] & 0xFF);
            out[outPos++] = ALPHABET[(bits >>> 18) & 0x3F];
            out[outPos++] = ALPHABET[(bits >>> 12) & 0x3F];
            out[outPos++] = ALPHABET[(bits >>> 6) & 0x3F];
            out[outPos++] = ALPHABET[bits & 0x3F];

            if (lineBreak && ++linePos == 19 && outPos < outLen - 2) {
                out[outPos++] = '\r';
                out[outPos++] = '\n';
                linePos = 0;
            }
        }

        // Handle padding
        if (inRem > 0) {
            int bits = (input[inPos++] & 0xFF) << 10;
            if (inRem == 2) bits |= (input[inPos] & 0xFF) << 2;
            out[outLen - 4] = ALPHABET[bits >> 12];
            out[outLen - 3] = ALPHABET[(bits >>> 6) & 0x3F];
            out[outLen - 2] = (inRem == 2) ? ALPHABET[bits & 0x3F] : '=';
            out[outLen - 1] = '=';
        }

        return out;
    }

    /**
     * Encodes byte array to Base64 string.
     * @param input Byte array to encode.
     * @param lineBreak If true, adds CRLF after every 76 characters (MIME style).
     * @return Base64 encoded string.
     */
    public static final String encodeToString(byte[] input, boolean lineBreak) {
        return new String(encode(input, lineBreak));
    }
}
