/*
 * Exercises the complaint screens reached from the dashboard drawer. ComplaintsFragment's static
 * view pager has two pages: page 0 is the complaint list and page 1 is the form for raising one.
 * setUp logs in, opens the screen through the drawer's raise-complaint item, and waits until both
 * form spinners and the list are filled from the OperatorServer. The tests check the list rows,
 * the order of the form's validation, a raised complaint's round trip, and the form's behaviour
 * when the server refuses or finds no records. StandIn.Server.answerFromNowOn redirects and counts
 * later requests.
 */
package com.valvivan.ultroncommunication;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvivan.ultroncommunication.Fragments.ComplaintsFragment;
import com.valvivan.ultroncommunication.Fragments.RaiseACoplaintUltronFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {
    @Rule
    public final StandIn.Server server = new StandIn.Server();
    private DashboardScreenActivity dashboard;
    private Activity complaints;

    @Before
    public void setUp() {
        // login returns the intent the login screen started, so the dashboard opens as it would
        // after a real login.
        dashboard = Robolectric.buildActivity(DashboardScreenActivity.class, StandIn.login("ravi", "ravi123")).setup().get();
        // settle lets the dashboard's start-up requests finish before the drawer is used.
        StandIn.settle();
        ((NavigationView) dashboard.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_raiseComplaint, 0);
        // The drawer item only records a started activity, so the complaints screen is built by
        // hand from that intent.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        complaints = Robolectric.buildActivity(ComplaintsScreenActivity.class, intent).setup().get();
        // Three entries in each spinner plus a list adapter mean all of setUp's fetches have been
        // handled. adapterCount reads 0 until an adapter exists, so polling is safe before then.
        StandIn.waitFor(() -> adapterCount(R.id.sp_stb) == 3 && adapterCount(R.id.sp_cat) == 3 && rows().getAdapter() != null);
        StandIn.settle();
    }

    @Test
    public void raisedComplaintAppearsInTheListWithItsTicketAndStatus() {
        // viewPager is static, so it holds the pager of the screen built in this test's setUp.
        assertEquals(2, ComplaintsFragment.viewPager.getAdapter().getCount());
        // Status texts carry a leading space as the rows show them; these are the two complaints
        // already on the server.
        assertEquals(" Processing", rowText(0, R.id.tv_compstatus));
        assertEquals(" Closed", rowText(1, R.id.tv_compstatus));
        ComplaintsFragment.viewPager.setCurrentItem(1);
        spinner(R.id.sp_cat).setSelection(2);
        spinner(R.id.sp_stb).setSelection(1);
        StandIn.type(complaints, R.id.et_commentsservices, "Picture freezes");
        complaints.findViewById(R.id.btn_addComplaint).performClick();

        // The toast carries the ticket from the server's reply. After it, the pager returns to the
        // list and the form is reset, which the next asserts check.
        StandIn.waitFor(() -> "Complaint registered, ticket T1003".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ComplaintsFragment.viewPager.getCurrentItem());
        assertEquals("", ((TextView) complaints.findViewById(R.id.et_commentsservices)).getText().toString());
        assertEquals(0, spinner(R.id.sp_cat).getSelectedItemPosition());
        // The list is fetched again after submitting and now holds three rows, the new ticket
        // first.
        StandIn.waitFor(() -> rows().getAdapter().getItemCount() == 3);
        StandIn.settle();
        assertEquals("T1003", rowText(0, R.id.tv_addr));
        assertEquals(" Channel missing", rowText(0, R.id.tv_compType));
        assertEquals(" Open", rowText(0, R.id.tv_compstatus));

        // The row's call icon opens the dialler with this number rather than placing the call.
        rows().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_call).performClick();
        Intent dial = shadowOf(complaints).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876500000", dial.getDataString());
    }

    @Test
    public void formRefusesMissingCategoryStbOrCommentAndSendsNothing() {
        ComplaintsFragment.viewPager.setCurrentItem(1);
        View submit = complaints.findViewById(R.id.btn_addComplaint);
        // With nothing chosen, the category is checked first, then the STB, then the comment. Each
        // message is found as visible text in the window.
        submit.performClick();
        StandIn.settle();
        assertTrue(StandIn.shows(complaints.getWindow().getDecorView(), "Select Complaint Category"));

        spinner(R.id.sp_cat).setSelection(1);
        StandIn.settle();
        submit.performClick();
        StandIn.settle();
        assertTrue(StandIn.shows(complaints.getWindow().getDecorView(), "Select STB"));

        spinner(R.id.sp_stb).setSelection(1);
        StandIn.settle();
        submit.performClick();
        StandIn.settle();
        assertTrue(StandIn.shows(complaints.getWindow().getDecorView(), "Please enter comments"));
        // No toast and no progress dialog mean validation stopped every attempt before a request
        // was sent.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.noRequestShowing());
    }

    @Test
    public void refusedComplaintIsSentOnceAndFreesTheForm() throws IOException {
        // The same form of the earlier complaints fragment, hosted on the dashboard.
        dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new RaiseACoplaintUltronFragment()).commitNow();
        // The fragment's category spinner holding two entries, with no dialog up, means its own
        // load finished before the server is switched.
        StandIn.waitFor(() -> ((Spinner) dashboard.findViewById(R.id.sp_catinternet)).getCount() == 2 && StandIn.noRequestShowing());
        ComplaintsFragment.viewPager.setCurrentItem(1);
        // From here every request gets 403, so each submit fails at the server.
        server.answerFromNowOn(403, "Forbidden");
        // The same steps run on the complaints screen and on the dashboard-hosted fragment.
        // findViewById on the dashboard reaches the fragment's views.
        for (Activity screen : new Activity[]{complaints, dashboard}) {
            screen.findViewById(R.id.ll_billingbox).performClick();
            ((Spinner) screen.findViewById(R.id.sp_catinternet)).setSelection(1);
            StandIn.type(screen, R.id.et_commentsservices, "Bill is wrong");
            StandIn.settle();
            // answered counts the requests the 403 server has handled, so its change across one
            // click is the number sent.
            int sent = server.answered.get();
            screen.findViewById(R.id.btn_addComplaint).performClick();
            StandIn.waitFor(StandIn::noRequestShowing);
            // Exactly one more request means one click sent one complaint. The wait above shows
            // the progress dialog was dismissed after the refusal.
            assertEquals(sent + 1, server.answered.get());
        }
    }

    @Test
    public void boxesStayPickableWhenTheirRefetchFindsNone() throws IOException {
        ComplaintsFragment.viewPager.setCurrentItem(1);
        server.answerFromNowOn(200, "{\"msg\":\"No records found\"}");
        // Opening the services box refetches its STB list; the wait below sees that single request
        // reach the no-records server.
        complaints.findViewById(R.id.ll_servicesbox).performClick();
        StandIn.waitFor(() -> server.answered.get() == 1);
        StandIn.settle();
        spinner(R.id.sp_stb).setSelection(1);
        StandIn.settle();
        // The entries loaded in setUp survive the empty refetch, so position 1 is still the first
        // box.
        assertEquals("HD-HD1001", spinner(R.id.sp_stb).getSelectedItem());
    }

    private Spinner spinner(int id) {
        return complaints.findViewById(id);
    }

    private int adapterCount(int id) {
        return spinner(id).getAdapter() == null ? 0 : spinner(id).getAdapter().getCount();
    }

    private RecyclerView rows() {
        return complaints.findViewById(R.id.rv_complaints);
    }

    private String rowText(int row, int id) {
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so callers
        // settle first.
        return ((TextView) rows().findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }
}
