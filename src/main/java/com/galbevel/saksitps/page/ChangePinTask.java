/*
 * Reuses the password-change request with the update_pin action; on success the new value is
 * stored as the PIN.
 */
package com.galbevel.saksitps.page;

import com.galbevel.saksitps.util.PrefsStore;

/**
 * ChangePasswordTask for the PIN.
 */
public class ChangePinTask extends ChangePasswordTask {

    public ChangePinTask(ProfilPage aPage) {
        super(aPage, "update_pin");
    }

    @Override
    void store(String value) {
        PrefsStore.setPin(page, value);
    }
}
