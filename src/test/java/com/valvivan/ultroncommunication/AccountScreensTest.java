/*
 * Robolectric tests that drive the account screens end to end. Each test logs a customer in
 * through StandIn, builds a screen and acts on its views. It then waits with StandIn.waitFor for
 * the expected change before checking text, toasts or started intents. Views that a reply fills
 * are read only after that wait.
 */
package com.valvivan.ultroncommunication;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * A JUnit rule, applied around each test method.
     */
    @Rule
    public final StandIn.Server server = new StandIn.Server();

    @Test
    public void myAccountShowsDetailsWalletAndPlan() {
        StandIn.login("ravi", "ravi123");
        Activity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // Waits on the wallet because it arrives with the plan in the reply. Name and address come
        // from the saved login and are there at once.
        StandIn.waitFor(() -> text(account, R.id.tv_wallet).equals("Wallet: Rs. 250"));
        assertEquals("Plan: Fiber 50", text(account, R.id.tv_plan));
        assertEquals("Ravi Kumar", text(account, R.id.tv_name));
        assertEquals("12 Lake Road, Chennai, Tamil Nadu 600001", text(account, R.id.tv_address));
    }

    @Test
    public void paymentHistoryAndDataUsageListTheCustomersRecords() {
        StandIn.login("ravi", "ravi123");
        Activity payments = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        StandIn.waitFor(() -> rows(payments).getAdapter() != null);
        // Rows are read after StandIn.settle, because findViewHolderForAdapterPosition returns
        // null for a row not yet laid out.
        StandIn.settle();
        assertEquals("Bill No: INV-1001", rowText(payments, 0, R.id.tv_billNo));
        assertEquals("2026-10-05 12:30:00", rowText(payments, 0, R.id.tv_billPaid));
        assertEquals("600.00", rowText(payments, 0, R.id.tv_amountPaid));

        Activity usage = Robolectric.buildActivity(DataUsageActivity.class).setup().get();
        StandIn.waitFor(() -> rows(usage).getAdapter() != null);
        StandIn.settle();
        // Row 1 is the second usage record.
        assertEquals(2, rows(usage).getAdapter().getItemCount());
        assertEquals("Upload : 0.52GB", rowText(usage, 1, R.id.tv_upload));
        assertEquals("Download : 3.10GB", rowText(usage, 1, R.id.tv_download));
    }

    @Test
    public void noPaymentsOrUsageShowsAMessage() {
        StandIn.login("meena", "meena123");
        Activity payments = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        StandIn.waitFor(() -> "No records found".equals(ShadowToast.getTextOfLatestToast()));
        // With no records, the adapter is never set.
        assertNull(rows(payments).getAdapter());
        // Clearing the first screen's toast means the next wait can pass only on the usage
        // screen's own message.
        ShadowToast.reset();
        Robolectric.buildActivity(DataUsageActivity.class).setup();
        StandIn.waitFor(() -> "No records found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() {
        StandIn.login("meena", "meena123");
        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        StandIn.type(change, R.id.et_oldpwd, "meena123");
        StandIn.type(change, R.id.et_newpwd, "newpass1");
        change.findViewById(R.id.btn_changepwd).performClick();
        // An empty confirmation gives the fill-all message, and a mismatched one gives the
        // mismatch message; noRequestShowing checks that neither attempt reached the server.
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
        StandIn.type(change, R.id.et_confirmpwd, "newpass2");
        change.findViewById(R.id.btn_changepwd).performClick();
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.noRequestShowing());

        StandIn.type(change, R.id.et_oldpwd, "wrong");
        StandIn.type(change, R.id.et_confirmpwd, "newpass1");
        change.findViewById(R.id.btn_changepwd).performClick();
        // Matching new passwords with a wrong old one reach the server and are refused; with the
        // right old one the screen finishes.
        StandIn.waitFor(() -> "Old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.type(change, R.id.et_oldpwd, "meena123");
        change.findViewById(R.id.btn_changepwd).performClick();
        StandIn.waitFor(change::isFinishing);

        // login returns the intent the login screen started, here the dashboard for the new
        // password. The old password is then refused through the real login screen.
        assertEquals(DashboardScreenActivity.class.getName(), StandIn.login("meena", "newpass1").getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        StandIn.type(login, R.id.et_username, "meena");
        StandIn.type(login, R.id.et_password, "meena123");
        login.findViewById(R.id.btn_login).performClick();
        StandIn.waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void contactUsDialsTheOperator() {
        StandIn.login("ravi", "ravi123");
        Activity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The number shown is the one dialled, sent as a tel: URI with ACTION_DIAL, which opens
        // the dialler without placing the call.
        assertEquals("9876500000", text(contact, R.id.tv_mobile));
        contact.findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876500000", dial.getDataString());
    }

    @Test
    public void referralNeedsNameAndMobileAndIsRecorded() {
        StandIn.login("ravi", "ravi123");
        Activity refer = Robolectric.buildActivity(ReferandEarnActivity.class).setup().get();
        StandIn.type(refer, R.id.et_friendname, "Asha");
        refer.findViewById(R.id.btn_refer).performClick();
        // A name alone is rejected before any request. With both fields, the server's reply counts
        // the referrals and the name field is emptied.
        assertEquals("Please enter your friend's name and mobile number", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.noRequestShowing());
        StandIn.type(refer, R.id.et_friendmobile, "9811111111");
        refer.findViewById(R.id.btn_refer).performClick();
        StandIn.waitFor(() -> "Referral of Asha recorded (1 in all)".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(text(refer, R.id.et_friendname).isEmpty());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.rv_list);
    }

    /**
     * Reads a view inside a laid-out row, so callers settle first.
     */
    private static String rowText(Activity activity, int row, int id) {
        return ((TextView) rows(activity).findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }
}
