/*
 * Checks AppUtils and DateUtils helpers with fixed inputs and expected outputs, and drives
 * ImageLoader against the test server to show its on-disk cache. Form checks build a LinearLayout
 * of EditTexts through form(), whose ids follow a fixed order. Image checks go through loaded(),
 * which runs one load and blocks until the loader's callback delivers a drawable. The cache test
 * stops the shared server and then puts a newly started one back into the server field.
 */
package com.garlaro.modules.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garlaro.AppTestBase;
import com.mobile.indomog.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopapi.ShopApiServer;

/** The checks and formats the app's forms and screens rest on, and ImageLoader's file cache. */
public class AppUtilsRulesTest extends AppTestBase {
    /**
     * Gives each value its own EditText, with ids taken in the order email_address, password,
     * first_name, so callers pass at most three values. For example, form("pw1", "pw2") puts "pw1"
     * in email_address and "pw2" in password, which is the pair areTextsEqual is pointed at below.
     */
    private static LinearLayout form(String... values) {
        LinearLayout form = new LinearLayout(RuntimeEnvironment.getApplication());
        int[] ids = {R.id.email_address, R.id.password, R.id.first_name};
        for (int i = 0; i < values.length; i++) {
            EditText field = new EditText(form.getContext());
            field.setId(ids[i]);
            field.setText(values[i]);
            form.addView(field);
        }
        return form;
    }

    /**
     * The one-slot array lets the lambda hand its drawable out to the test, and waitFor polls
     * until that slot is filled. The result is cast to BitmapDrawable, so the loader must deliver
     * a bitmap-backed drawable. Its width then tells which image came: the served promo images are
     * 320 wide.
     */
    private Bitmap loaded(String url) {
        Drawable[] got = new Drawable[1];
        new ImageLoader(home, null, url, (view, image, id) -> got[0] = image).execute("");
        waitFor(() -> got[0] != null);
        return ((BitmapDrawable) got[0]).getBitmap();
    }

    @Test
    public void phoneAndEmailChecks() {
        // These accepted numbers start with 08 or 628 and have 12, 13 and 10 digits. The rejects
        // are 9 digits long, start with 00, 620 or 7, contain dashes, or are empty.
        for (String ok : new String[] {"081234567890", "6281234567890", "0812345678"}) {
            assertTrue(ok, AppUtils.isValidPhone(ok));
        }
        for (String bad : new String[] {"081234567", "0012345678", "6201234567890", "7812345678", "0812-345-678", ""}) {
            assertFalse(bad, AppUtils.isValidPhone(bad));
        }
        // An address needs text on both sides of @ and no space; a bare domain and the empty
        // string fail.
        assertTrue(AppUtils.isValidEmail("demo@shop.example"));
        for (String bad : new String[] {"demo@", "demo shop@example.com", "shop.example", ""}) {
            assertFalse(bad, AppUtils.isValidEmail(bad));
        }
    }

    @Test
    public void amountsFormatAsRupiahAndNumbersAreChecked() {
        // formatRupiah takes the amount as text. An empty string counts as 0, and the fraction of
        // "1234.4" does not show, giving 1,234. Thousands are separated by commas after an "IDR "
        // prefix.
        assertEquals("IDR 250,000", AppUtils.formatRupiah("250000"));
        assertEquals("IDR 0", AppUtils.formatRupiah(""));
        assertEquals("IDR 1,234", AppUtils.formatRupiah("1234.4"));
        assertEquals("IDR 1,500,000", AppUtils.formatAmount(1500000));
        assertEquals("IDR 0", AppUtils.formatAmount(0));
        // Twelve digits exceed the int range and are still accepted, so isNumeric does not parse
        // into an int.
        assertTrue(AppUtils.isNumeric("123456789012"));
        assertFalse(AppUtils.isNumeric("12a"));
        assertFalse(AppUtils.isNumeric(""));
    }

    @Test
    public void formFieldsEmptyEqualAndCleaned() throws Exception {
        // The third field holds a single space and still counts as filled, so hasEmptyField does
        // not trim before checking.
        assertFalse(AppUtils.hasEmptyField(form("a@b.example", "x", " "), R.id.email_address, R.id.password, R.id.first_name));
        // An empty field is reported wherever it stands, also before filled ones.
        assertTrue(AppUtils.hasEmptyField(form("a@b.example", "", "x"), R.id.email_address, R.id.password, R.id.first_name));
        // Only the ids passed are checked: here the empty email_address is found with just two ids
        // named.
        assertTrue(AppUtils.hasEmptyField(form("", "x", "x"), R.id.email_address, R.id.password));
        assertTrue(AppUtils.areTextsEqual(form("pw1", "pw1"), R.id.email_address, R.id.password));
        assertFalse(AppUtils.areTextsEqual(form("pw1", "pw2"), R.id.email_address, R.id.password));
        // With its last argument true, getInputText keeps only letters and digits, so "Demo-User
        // 2!" loses its hyphen, space and exclamation mark. getInput returns the text untouched.
        assertEquals("DemoUser2", AppUtils.getInputText(R.id.email_address, form("Demo-User 2!"), true));
        assertEquals("Demo-User 2!", AppUtils.getInput(R.id.email_address, form("Demo-User 2!")));
        // Login sends the password as MD5 hex, two digits per byte (d4 1d 8c d9 8f 00 b2 04 ...).
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", AppUtils.md5Hex(""));
        assertEquals("6e9bece1914809fb8493146417e722f6", AppUtils.md5Hex("demo1234"));
    }

    @Test
    public void historyDatesConvertAndBadOnesStayAsTheyCame() {
        // The target pattern uses 12-hour hh with the a marker, so hour 23 becomes 11 PM while
        // hour 09 stays 09 AM.
        assertEquals("31-01-2024 11:59:59 PM", DateUtils.convertDate("20240131235959", "yyyyMMddHHmmss", "dd-MM-yyyy hh:mm:ss a"));
        assertEquals("05-03-2024 09:07:01 AM", DateUtils.convertDate("20240305090701", "yyyyMMddHHmmss", "dd-MM-yyyy hh:mm:ss a"));
        // A dashed date that the source pattern cannot parse is returned as given rather than
        // raising an error.
        assertEquals("2024-01-31", DateUtils.convertDate("2024-01-31", "yyyyMMddHHmmss", "dd-MM-yyyy hh:mm:ss a"));
    }

    @Test
    public void imageLoaderServesSecondLoadFromCacheFile() {
        startApp();
        String url = "http://api.example:9000/images/promo1.png";
        assertEquals(320, loaded(url).getWidth());
        // The cache file is named by ImageLoader.hashName(url) plus .png, under the image folder
        // of ApiClient.dataDir. The first load must have written it there.
        assertTrue(new File(ApiClient.dataDir + "/image/" + ImageLoader.hashName(url) + ".png").isFile());
        // With the server stopped, a 320-wide result for the same url can only come from that
        // file.
        server.stop();
        assertEquals(320, loaded(url).getWidth());
        // Without a cached copy an offline load gets the default image instead, and is not cached: online, the image loads.
        assertNotEquals(320, loaded("http://api.example:9000/images/promo2.png").getWidth());
        // The restarted server is stored back in the server field, so the online load that follows
        // reaches it.
        server = ShopApiServer.start(9000, 80, 443);
        assertEquals(320, loaded("http://api.example:9000/images/promo2.png").getWidth());
    }
}
