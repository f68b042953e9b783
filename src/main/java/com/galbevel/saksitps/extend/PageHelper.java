package com.galbevel.saksitps.extend;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the barcode scanner, another app on the device, and reads its answer, which comes back to
 * the activity's onActivityResult with the text under the SCAN_RESULT extra.
 */
public class PageHelper {
    public static final int REQUEST_CODE = 0x0000c0de;
    static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";

    final Activity activity;

    public PageHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        Intent intent = new Intent(SCAN_ACTION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The scan's result for the scanner's request, with null contents when the scan was cancelled;
     * null for any other request.
     */
    public static ScanResult parseScanResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new ScanResult(intent.getStringExtra("SCAN_RESULT"));
        }
        return new ScanResult(null);
    }
}
