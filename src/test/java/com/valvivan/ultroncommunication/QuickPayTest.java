/*
 * Checks the quick-pay tab on the dashboard and the separate quick-pay screen that leads to the
 * payment web page. Dues and wallet come from the OperatorServer, and the total due is the
 * previous due plus the current invoice: 108 + 590 = 698. Proceed checks, in order, the other
 * amount, the payment-gateway setting and the transaction type before any order intent is started.
 * The payment activity built from that intent is then read through its web view's loaded HTML
 * form. The last test switches tabs away before the dues reply is handled.
 */
package com.valvivan.ultroncommunication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvivan.ultroncommunication.CCavenuePayment.CCAvenueWebActivity;
import com.valvivan.ultroncommunication.Fragments.HomeFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickPayTest {
    @Rule
    public final StandIn.Server server = new StandIn.Server();
    private Intent dashboardIntent;

    @Before
    public void setUp() {
        dashboardIntent = StandIn.login("ravi", "ravi123");
    }

    @Test
    public void quickPayTabShowsTheDuesAndWallet() {
        Activity dashboard = Robolectric.buildActivity(DashboardScreenActivity.class, dashboardIntent).setup().get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_quickpay);
        // The total is filled only when the dues reply is handled, so the wait is on it; the other
        // due fields are set from the same reply.
        StandIn.waitFor(() -> text(dashboard, R.id.tv_totalDue).equals("Rs. 698"));
        assertEquals("Rs. 108", text(dashboard, R.id.tv_previousDue));
        assertEquals("Rs. 590", text(dashboard, R.id.tv_currentInvoice));
        // The editable amount holds the bare number, without the currency prefix.
        assertEquals("698", text(dashboard, R.id.et_totalDue));
        // The wallet balance arrives separately, hence its own wait, and it is formatted without a
        // space.
        StandIn.waitFor(() -> text(dashboard, R.id.tv_wallet).equals("Rs.250"));
        assertEquals("Quick Pay", ((DashboardScreenActivity) dashboard).getSupportActionBar().getTitle());
    }

    @Test
    public void proceedRefusesUntilTheOrderIsCompleteThenOpensThePaymentScreen() {
        Activity quickPay = Robolectric.buildActivity(QuickPayActivity.class).setup().get();
        StandIn.waitFor(() -> text(quickPay, R.id.et_totalDue).equals("698"));

        // Choosing the other-amount option with its field empty makes proceed show this message in
        // the window.
        quickPay.findViewById(R.id.radio_otheramt).performClick();
        quickPay.findViewById(R.id.btn_proceed).performClick();
        StandIn.settle();
        assertTrue(StandIn.shows(quickPay.getWindow().getDecorView(), "Enter Other Amount to Pay"));

        quickPay.findViewById(R.id.radio_dueamt).performClick();
        // The gateway flag lives in the preferences file named by the business_mobile string.
        // commit writes synchronously, so the next click reads "0" and gets the contact-operator
        // toast.
        quickPay.getSharedPreferences(quickPay.getString(R.string.business_mobile), Context.MODE_PRIVATE).edit().putString("payment_gateway", "0").commit();
        quickPay.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Please contact your operator", ShadowToast.getTextOfLatestToast());

        // With the flag "1", the transaction type is the next check, and still nothing is started.
        quickPay.getSharedPreferences(quickPay.getString(R.string.business_mobile), Context.MODE_PRIVATE).edit().putString("payment_gateway", "1").commit();
        quickPay.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Please Select Transaction type", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(quickPay).getNextStartedActivity());

        ((Spinner) quickPay.findViewById(R.id.sp_transtypes)).setSelection(1);
        StandIn.settle();
        quickPay.findViewById(R.id.btn_proceed).performClick();
        // With every check passed, proceed starts the payment activity with the due amount as a
        // string extra.
        Intent order = shadowOf(quickPay).getNextStartedActivity();
        assertEquals(CCAvenueWebActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("698", order.getStringExtra("amount"));

        // The payment activity puts the order into an HTML form and loads it into its web view
        // with a base URL, which the shadow records.
        Activity payment = Robolectric.buildActivity(CCAvenueWebActivity.class, order).setup().get();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((android.webkit.WebView) payment.findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
        assertEquals("https://payment-gateway.example/transaction/initTrans", page.baseUrl);
        // The form fields carry the amount and the customer's e-mail from the login.
        assertTrue(page.data.contains("name=\"amount\" value=\"698\""));
        assertTrue(page.data.contains("name=\"billing_email\" value=\"ravi@example.com\""));
    }

    @Test
    public void leavingTheTabBeforeTheDuesArriveKeepsTheAppRunning() {
        DashboardScreenActivity dashboard = Robolectric.buildActivity(DashboardScreenActivity.class, dashboardIntent).setup().get();
        BottomNavigationView tabs = dashboard.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.action_quickpay);
        // Switching back at once removes the quick-pay fragment before its dues reply arrives. The
        // test passes if that reply is handled without a crash and home stays shown.
        tabs.setSelectedItemId(R.id.action_home);
        StandIn.waitFor(StandIn::noRequestShowing);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
