/*
 * Drives three drawer screens of a started app and checks what they pass to Android: the help
 * screen's e-mail chooser and call intents, the about screen's version text, and the message and
 * top-up screens' buttons when no one is logged in. Each test starts the app, picks a drawer item
 * or calls Home directly, then waits for the fragment in the content frame before reading its
 * views.
 */
package com.garlaro.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garlaro.AppTestBase;
import com.garlaro.modules.common.LoginFragment;
import com.garlaro.modules.network.MessageFragment;
import com.garlaro.topup.TopupFragment;
import com.mobile.indomog.R;

import org.junit.Test;

public class InfoScreensTest extends AppTestBase {
    @Test
    public void helpSendsEmailFromScreenAndDialsSupport() {
        startApp();
        openDrawerItem(R.id.nav_help);
        View help = waitForScreen(HelpFragment.class).getView();
        type(help, R.id.title, "Voucher missing");
        type(help, R.id.help_description, "My code did not arrive.");
        click(help, R.id.submit);
        // The send button starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT, so
        // the e-mail fields are read from that inner intent.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[] {"support@exampleshop.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is the fixed bracketed prefix followed by the typed title, and the body is
        // the typed description unchanged.
        assertEquals("[EXAMPLESHOP MOBILE APP] - Voucher missing", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("My code did not arrive.", email.getStringExtra(Intent.EXTRA_TEXT));

        click(help, R.id.dial_phone);
        Intent dial = shadowOf(home).getNextStartedActivity();
        // ACTION_CALL with a tel: URI is checked, not ACTION_DIAL, so this button places the call
        // directly.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:+620000000000", dial.getDataString());
    }

    @Test
    public void aboutShowsPackageVersion() {
        startApp();
        openDrawerItem(R.id.nav_about);
        View about = waitForScreen(AboutFragment.class).getView();
        assertEquals("version 1.0", text(about, R.id.textView2));
    }

    @Test
    public void messageReturnsHomeAndTopupWithoutSessionOffersLogin() {
        startApp();
        // showServiceMessage is called with the account section while there is no session, which
        // yields the login-required message screen.
        home.showServiceMessage(MainFragment.sectionAccount);
        View message = waitForScreen(MessageFragment.class).getView();
        assertEquals(home.getString(R.string.caption_login_required), text(message, R.id.message_text));
        click(message, R.id.return_home);
        waitForScreen(HomePageFragment.class);

        openDrawerItem(R.id.nav_topup);
        View topup = waitForScreen(TopupFragment.class).getView();
        // Without a session the top-up screen hides its message text and turns its return button
        // into a login button that leads to LoginFragment.
        assertEquals(View.GONE, topup.findViewById(R.id.message_text).getVisibility());
        assertEquals(home.getString(R.string.button_login_to_topup), text(topup, R.id.return_home));
        click(topup, R.id.return_home);
        waitForScreen(LoginFragment.class);
    }
}
