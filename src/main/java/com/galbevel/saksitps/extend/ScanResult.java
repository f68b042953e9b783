package com.galbevel.saksitps.extend;

/**
 * What the barcode scanner read; null contents when the scan was cancelled.
 */
public class ScanResult {
    final String contents;

    public ScanResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
