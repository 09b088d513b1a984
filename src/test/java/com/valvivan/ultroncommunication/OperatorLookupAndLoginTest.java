/*
 * Follows a user's first steps. An operator code is entered and resolved through the lookup URL
 * the Server rule set, then the user logs in with a username and password. Success ends with the
 * next activity started and the base URL or login data saved. Failure ends with a toast and
 * nothing started or saved. Blank fields are refused before any request; wrong values are refused
 * after the server's reply.
 */
package com.valvivan.ultroncommunication;

import android.app.Activity;
import android.content.Intent;

import com.valvivan.ultroncommunication.SharedPreferences.BaseUrlClass;
import com.valvivan.ultroncommunication.SharedPreferences.SaveAppData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OperatorLookupAndLoginTest {
    @Rule
    public final StandIn.Server server = new StandIn.Server();

    @Test
    public void knownCodeOpensLoginOnTheOperatorsServer() {
        Activity lookup = Robolectric.buildActivity(SearchOperatorCodeActivity.class).setup().get();
        // The spaces around the code must be trimmed, or the lookup would not match.
        StandIn.type(lookup, R.id.et_searchopcode, " ULTRON01 ");
        lookup.findViewById(R.id.btn_searchoperatorcode).performClick();
        // The lookup screen finishes once its reply is handled and the login screen has been
        // started.
        StandIn.waitFor(() -> lookup.isFinishing());
        assertEquals(LoginScreenActivity.class.getName(), shadowOf(lookup).getNextStartedActivity().getComponent().getClassName());
        // The lookup leaves the operator's base URL in BaseUrlClass for every later request.
        assertEquals(server.operator.getBaseUrl(), BaseUrlClass.getBaseUrl());
    }

    @Test
    public void unknownOrEmptyCodeStaysWithAMessage() {
        Activity lookup = Robolectric.buildActivity(SearchOperatorCodeActivity.class).setup().get();
        // A blank code is refused at once: the toast is read without waiting, and no progress
        // dialog appears, so no request went out.
        StandIn.type(lookup, R.id.et_searchopcode, "   ");
        lookup.findViewById(R.id.btn_searchoperatorcode).performClick();
        assertEquals("Please Enter Operator Code", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        StandIn.type(lookup, R.id.et_searchopcode, "NOSUCH");
        lookup.findViewById(R.id.btn_searchoperatorcode).performClick();
        // An unknown code does reach the server, so its toast appears only after the reply, hence
        // the wait.
        StandIn.waitFor(() -> "Invalid Operator code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(lookup).getNextStartedActivity());
    }

    @Test
    public void loginOpensDashboardWithTheCustomerInTheDrawer() {
        Intent next = StandIn.login("ravi", "ravi123");
        assertEquals(DashboardScreenActivity.class.getName(), next.getComponent().getClassName());
        // The saved login carries the user id from the server's login reply.
        assertEquals("101", SaveAppData.getLoginData().getUserid());
        Activity dashboard = Robolectric.buildActivity(DashboardScreenActivity.class, next).setup().get();
        android.view.View header = ((android.support.design.widget.NavigationView) dashboard.findViewById(R.id.navigation_view)).getHeaderView(0);
        // The drawer header shows the customer's name and e-mail once the dashboard is built from
        // the login intent.
        assertEquals("Ravi", ((android.widget.TextView) header.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals("ravi@example.com", ((android.widget.TextView) header.findViewById(R.id.tv_email)).getText().toString());
    }

    @Test
    public void loginRefusesWrongPasswordAndEmptyFields() {
        Activity lookup = Robolectric.buildActivity(SearchOperatorCodeActivity.class).setup().get();
        StandIn.type(lookup, R.id.et_searchopcode, "ULTRON01");
        lookup.findViewById(R.id.btn_searchoperatorcode).performClick();
        StandIn.waitFor(() -> lookup.isFinishing());
        Activity login = Robolectric.buildActivity(LoginScreenActivity.class, shadowOf(lookup).getNextStartedActivity()).setup().get();
        StandIn.type(login, R.id.et_username, "ravi");
        // With the password empty, the click is refused synchronously, so the toast is checked
        // without waiting.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please Enter Username and Password", ShadowToast.getTextOfLatestToast());

        StandIn.type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password is rejected by the server, so this toast follows its reply.
        StandIn.waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login saves nothing; the Server rule cleared the login data before the test.
        assertNull(SaveAppData.getLoginData());
    }
}
