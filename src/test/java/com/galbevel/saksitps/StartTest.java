package com.galbevel.saksitps;

import static org.junit.Assert.assertEquals;

import com.galbevel.saksitps.page.LoginActivity;
import com.galbevel.saksitps.util.PrefsStore;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestCase {

    @Test
    public void loggedOutStartLeadsToLogin() {
        next(startApp(), LoginActivity.class);
    }

    @Test
    public void loggedInStartLeadsToMap() {
        PrefsStore.setStatus(RuntimeEnvironment.getApplication(), "2");
        next(startApp(), MainActivity.class);
    }

    @Test
    public void loginWithPhoneStoresSessionAndOpensMap() {
        MainActivity main = logIn("081200000001", "rahasia1");
        assertEquals("1", PrefsStore.getStatus(main));
        assertEquals("SAKSI AKTIF", main.acc.getNamaSaksi());
    }
}
