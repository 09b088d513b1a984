/*
 * Drives the billing-history screen for a logged-in customer against the OperatorServer that the
 * Server rule starts. It reads the month spinner and the invoice fields. Each test logs in through
 * StandIn.login and builds the activity. It then waits for the spinner's adapter, which is set
 * only once the bills reply is handled on the main looper. The cases cover a month without
 * add-ons, a month with one, a customer with no bills, a delayed reply, and a refresh that finds
 * no records.
 */
package com.valvivan.ultroncommunication;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BillingHistoryTest {
    @Rule
    public final StandIn.Server server = new StandIn.Server();

    @Test
    public void eachMonthTotalsItsBaseAndAddOns() {
        StandIn.login("ravi", "ravi123");
        Activity billing = Robolectric.buildActivity(BillingHistoryActivity.class).setup().get();
        Spinner months = billing.findViewById(R.id.sp_months);
        StandIn.waitFor(() -> months.getAdapter() != null);
        StandIn.settle();
        assertEquals("01 November 2026", months.getSelectedItem());
        assertEquals("Rs. 590", text(billing, R.id.tv_totinvoice));
        // The default month has no add-on, so its add-on row is hidden and its total is the base
        // alone.
        assertEquals(View.GONE, billing.findViewById(R.id.ll_addon1).getVisibility());

        // Position 0 is a month with one add-on, so its total is base plus add-on: 590 + 118 =
        // 708.
        months.setSelection(0);
        // settle lets the selection listener run on the main looper before the fields are read.
        StandIn.settle();
        assertEquals("INV-1001", text(billing, R.id.tv_billNo));
        assertEquals("Rs. 118", text(billing, R.id.tv_addon1));
        assertEquals("Rs. 708", text(billing, R.id.tv_totinvoice));
    }

    @Test
    public void noBillsShowsItsMessage() {
        StandIn.login("meena", "meena123");
        Robolectric.buildActivity(BillingHistoryActivity.class).setup();
        StandIn.waitFor(() -> "No History Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void billsLoadOverASlowNetwork() {
        StandIn.login("ravi", "ravi123");
        // The operator server now holds each reply back. The wait below succeeds only if the
        // request still completes after that delay, within waitFor's 15-second limit.
        server.operator.setDelay(6000);
        Activity billing = Robolectric.buildActivity(BillingHistoryActivity.class).setup().get();
        Spinner months = billing.findViewById(R.id.sp_months);
        StandIn.waitFor(() -> months.getAdapter() != null);
    }

    @Test
    public void refreshThatFindsNoBillsKeepsTheMonthsShown() throws Exception {
        StandIn.login("ravi", "ravi123");
        Activity billing = Robolectric.buildActivity(BillingHistoryActivity.class).setup().get();
        Spinner months = billing.findViewById(R.id.sp_months);
        StandIn.waitFor(() -> months.getAdapter() != null);
        StandIn.settle();
        // Every later request, the refresh included, gets a 200 reply whose body holds only this
        // message.
        server.answerFromNowOn(200, "{\"msg\":\"No records found\"}");
        // The swipe's own listener, as a pull on the list calls it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // setAccessible is needed because the listener field is private in the support library.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(billing.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        StandIn.waitFor(() -> "No History Found".equals(ShadowToast.getTextOfLatestToast()));

        // The months loaded before the refresh must still be in the spinner, so picking the first
        // still shows its invoice.
        months.setSelection(0);
        StandIn.settle();
        assertEquals("INV-1001", text(billing, R.id.tv_billNo));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
