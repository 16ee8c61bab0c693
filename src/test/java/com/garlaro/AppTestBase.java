package com.garlaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garlaro.modules.Home;
import com.garlaro.modules.common.LoginFragment;
import com.garlaro.modules.network.ApiClient;
import com.mobile.indomog.R;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import shopapi.ShopApiServer;

/** Starts the stand-in server and the app behind the licence check, and drives its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The stand-in's seeded account (stubs/data/catalogue.json). */
    protected static final String DEMO_EMAIL = "demo@shop.example";
    protected static final String DEMO_PASSWORD = "demo1234";
    protected ShopApiServer server;
    protected Home home;
    private HttpServer noBody;

    @Before
    public void startServer() {
        server = ShopApiServer.start(9000, 80, 443);
        ApiClient.sessionId = null;
        ApiClient.sessionLoaded = false;
        ApiClient.cachedData = ApiClient.cachedPaymentConfig = ApiClient.cachedResponse = null;
        LoginFragment.accountJson = null;
        LoginFragment.paymentPending = false;
    }

    @After
    public void stopServer() {
        server.stop();
        if (noBody != null) noBody.stop(0);
    }

    /** Stops the stand-in; the port then answers every request with 204 and no body (443: over TLS, with the gateway's certificate). */
    protected void answerWithoutBody(int port) throws Exception {
        server.stop();
        noBody = HttpServer.create();
        if (port == 443) {
            noBody = HttpsServer.create();
            ((HttpsServer) noBody).setHttpsConfigurator(new HttpsConfigurator(ShopApiServer.sslContext()));
        }
        noBody.bind(new InetSocketAddress("127.0.0.1", port), 0);
        noBody.createContext("/", x -> {
            x.sendResponseHeaders(204, -1);
            x.close();
        });
        noBody.start();
    }

    /** The loader activity, as the licence check's openMainScreen starts it. */
    protected GarlaroActivityLoader startLoader() {
        return Robolectric.buildActivity(GarlaroActivityLoader.class).setup().get();
    }

    /** Runs the loader until it starts Home, then starts Home with that intent. */
    protected Home startApp() {
        GarlaroActivityLoader loader = startLoader();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(loader).getNextStartedActivity()) != null);
        home = Robolectric.buildActivity(Home.class, next[0]).setup().get();
        idle();
        return home;
    }

    /** Picks a drawer item, as a tap on it does. */
    protected void openDrawerItem(int itemId) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Logs in through the account screen's form. */
    protected LoginFragment login(String email, String password) {
        openDrawerItem(R.id.nav_account);
        LoginFragment login = waitForScreen(LoginFragment.class);
        type(login.getView(), R.id.email_address, email);
        type(login.getView(), R.id.password, password);
        click(login.getView(), R.id.submit);
        waitFor(() -> ApiClient.sessionLoaded);
        return login;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets requests to the stand-in finish and their callbacks run, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first dialog after the request's progress dialog. */
    protected static AlertDialog waitForAlert() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected Fragment screen() {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected <T extends Fragment> T waitForScreen(Class<T> type) {
        waitFor(() -> type.isInstance(screen()));
        return type.cast(screen());
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Focuses the field, as a tap does, and types the text. */
    protected void type(View root, int id, String text) {
        TextView field = root.findViewById(id);
        field.requestFocus();
        shadowOf(home).setCurrentFocus(field);
        field.setText(text);
    }

    /** Taps a row of the list dialog on top; returns the row's text. */
    protected static String pick(int row) {
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        View view = list.getAdapter().getView(row, null, list);
        list.performItemClick(view, row, row);
        idle();
        return text(view, R.id.list_text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
