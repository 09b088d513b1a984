package com.valvivan.ultroncommunication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valvivan.ultroncommunication.SharedPreferences.BaseUrlClass;
import com.valvivan.ultroncommunication.SharedPreferences.SaveAppData;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import operatorstub.OperatorServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the operator-server stand-in, and the waits and lookups a user's steps need.
 */
final class StandIn {
    /** A fresh operator-server stand-in for each test, the app's lookup setting pointed at it. */
    static class Server extends ExternalResource {
        OperatorServer operator;
        HttpServer answering;
        final AtomicInteger answered = new AtomicInteger();

        @Override
        protected void before() throws Exception {
            // The app keeps its session in static fields, which outlive a test in the same sandbox.
            SaveAppData.saveOperatorLoginData(null);
            UpdateSTBActivity.tagalacarteList = null;
            operator = new OperatorServer(0);
            operator.start();
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("LookupUrl", operator.getLookupUrl()).commit();
        }

        @Override
        protected void after() {
            operator.stop();
            if (answering != null) {
                answering.stop(0);
            }
        }

        /** From now on the app's requests go to a server that answers each with this status and body. */
        void answerFromNowOn(int status, String body) throws IOException {
            answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            answering.createContext("/", exchange -> {
                answered.incrementAndGet();
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            answering.start();
            BaseUrlClass.setUrlBaseDebug("http://127.0.0.1:" + answering.getAddress().getPort() + "/");
        }
    }

    /** Runs the main looper until the condition holds, as Volley's replies arrive on it. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Waits until every request in flight has had its reply handled. */
    static void settle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The operator code and the customer's login, as a user enters them; returns the login reply's next screen. */
    static Intent login(String user, String password) {
        Activity lookup = Robolectric.buildActivity(SearchOperatorCodeActivity.class).setup().get();
        type(lookup, R.id.et_searchopcode, "ULTRON01");
        lookup.findViewById(R.id.btn_searchoperatorcode).performClick();
        waitFor(() -> shadowOf(lookup).peekNextStartedActivity() != null);
        Activity login = Robolectric.buildActivity(LoginScreenActivity.class, shadowOf(lookup).getNextStartedActivity()).setup().get();
        type(login, R.id.et_username, user);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** No blocking dialog is up, so no request is in flight. */
    static boolean noRequestShowing() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    /** Whether a shown view under root has exactly this text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
