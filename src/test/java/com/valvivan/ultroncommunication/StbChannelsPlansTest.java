package com.valvivan.ultroncommunication;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StbChannelsPlansTest {
    /**
     * JUnit builds a new test instance, and with it a new Server rule, for every test method.
     */
    @Rule
    public final StandIn.Server server = new StandIn.Server();

    @Before
    public void setUp() {
        StandIn.login("ravi", "ravi123");
    }

    @Test
    public void newBoxOfTheChosenTypeJoinsTheCustomersBoxes() {
        Activity newStb = Robolectric.buildActivity(NewSTBActivity.class).setup().get();
        Spinner types = newStb.findViewById(R.id.sp_stbtypes);
        // The type list fills only after the screen starts, so the click waits for its adapter;
        // clicking with no type chosen must give the toast and send nothing.
        StandIn.waitFor(() -> types.getAdapter() != null);
        newStb.findViewById(R.id.btn_requeststb).performClick();
        assertEquals("Please select STB type", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.noRequestShowing());

        // With the type at position 2 chosen, the request goes through; success finishes this
        // screen and opens the registration-success screen.
        types.setSelection(2);
        newStb.findViewById(R.id.btn_requeststb).performClick();
        StandIn.waitFor(newStb::isFinishing);
        assertEquals(RegistrationSuccesfullActivity.class.getName(), shadowOf(newStb).getNextStartedActivity().getComponent().getClassName());

        // A box screen built after the request must already list the new box, so the request
        // changed what later screens load.
        Activity update = Robolectric.buildActivity(UpdateSTBActivity.class).setup().get();
        Spinner boxes = update.findViewById(R.id.sp_stb);
        StandIn.waitFor(() -> boxes.getAdapter() != null);
        assertEquals("HD-HD3022", boxes.getAdapter().getItem(2));
    }

    @Test
    public void updateAddsPickedItemsToTheBoxAndMyAlacarteShowsThem() {
        UpdateSTBActivity update = Robolectric.buildActivity(UpdateSTBActivity.class).setup().get();
        // Waits for the box list, the three channels and the one item already on the selected box,
        // so the clicks and the row colour below see loaded data.
        StandIn.waitFor(() -> update.sp_stb.getAdapter() != null && update.channels.size() == 3 && update.subscribedChannels.size() == 1);
        update.findViewById(R.id.btn_updatestb).performClick();
        assertEquals("Please pick a channel or bouquet", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.noRequestShowing());

        AutoCompleteTextView channels = update.findViewById(R.id.actv_channel);
        search(channels, "NEWS");
        // The single NEWS match, News Today, is on HD1001 in the list checked at the end, and its
        // row is expected on the grey background.
        ColorDrawable row = (ColorDrawable) channels.getAdapter().getView(0, null, null).findViewById(R.id.rv_main).getBackground();
        assertEquals(update.getResources().getColor(R.color.grey_bg), row.getColor());
        pick(channels, "CRICKET");
        pick((AutoCompleteTextView) update.findViewById(R.id.actv_boque), "Sports");
        pick(channels, "kids");
        LinearLayout picked = update.findViewById(R.id.ll_picked);
        assertEquals(3, picked.getChildCount());
        // Tapping the view added last (the kids pick) removes it and leaves two picks: Cricket
        // Live at Rs. 19 plus Sports Bouquet at Rs. 120.5 gives Rs. 139.50.
        picked.getChildAt(2).performClick();
        assertEquals(2, UpdateSTBActivity.tagalacarteList.size());
        assertEquals("Total: Rs. 139.50", ((TextView) update.findViewById(R.id.tv_total)).getText().toString());

        update.findViewById(R.id.btn_updatestb).performClick();
        // The message counts the two items sent, and the picked row must be emptied after success.
        StandIn.waitFor(() -> "2 items added to HD1001".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, picked.getChildCount());

        Activity mine = Robolectric.buildActivity(MyAlacarteBoquetActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.lv_list);
        StandIn.waitFor(() -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        // The two rows already on the customer's boxes come first, then the two just added.
        assertEquals(4, rows.getCount());
        assertEquals("HD1001: News Today - Rs. 5", rows.getItem(0));
        assertEquals("SD1002: Family Bouquet - Rs. 150", rows.getItem(1));
        assertEquals("HD1001: Cricket Live - Rs. 19", rows.getItem(2));
        assertEquals("HD1001: Sports Bouquet - Rs. 120.5", rows.getItem(3));
    }

    @Test
    public void upgradeChangesThePlanMyAccountShows() {
        Activity upgrade = Robolectric.buildActivity(UpgradePlanActivity.class).setup().get();
        ListView plans = upgrade.findViewById(R.id.lv_list);
        StandIn.waitFor(() -> plans.getAdapter() != null);
        assertEquals("Fiber 100 - 100 Mbps / 50 Mbps, FUP 1000 GB - Rs. 944", plans.getAdapter().getItem(1));
        // A click at position 1 takes the plan checked above; the server's message and then a new
        // account screen must both name it.
        plans.performItemClick(null, 1, 0);
        StandIn.waitFor(() -> "Plan changed to Fiber 100".equals(ShadowToast.getTextOfLatestToast()));
        Activity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        StandIn.waitFor(() -> ((TextView) account.findViewById(R.id.tv_plan)).getText().toString().equals("Plan: Fiber 100"));
    }

    @Test
    public void topUpPurchaseIsRecorded() {
        Activity topups = Robolectric.buildActivity(BuyTopupsActivity.class).setup().get();
        ListView list = topups.findViewById(R.id.lv_list);
        StandIn.waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        StandIn.waitFor(() -> "Top-up bought: Extra 50 GB".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchMatchingLeavesTheShownSuggestionsToTheScreensThread() throws Exception {
        UpdateSTBActivity update = Robolectric.buildActivity(UpdateSTBActivity.class).setup().get();
        // Waits until three channels and two bouquets have loaded, so each query below has exactly
        // one item to match.
        StandIn.waitFor(() -> update.channels.size() == 3 && update.boques.size() == 2);
        matchOffTheScreensThread(update.findViewById(R.id.actv_channel), "Kids");
        matchOffTheScreensThread(update.findViewById(R.id.actv_boque), "Family");
    }

    private static void search(AutoCompleteTextView field, String query) {
        field.setText(query);
        // Waits until the suggestion list holds exactly one entry, so every query given here must
        // match one item only.
        StandIn.waitFor(() -> field.getAdapter().getCount() == 1);
    }

    /**
     * Android runs a filter's matching on a thread of its own while the screen draws the shown
     * suggestions; Robolectric runs the whole filter on the test's thread, so the matching half is
     * called here alone. It must leave the shown list as it is; the typed search then shows the match.
     */
    private static void matchOffTheScreensThread(AutoCompleteTextView field, String query) throws Exception {
        Filter filter = ((Filterable) field.getAdapter()).getFilter();
        // getDeclaredMethod looks only at the filter's own class, so performFiltering must be
        // declared there, not just inherited; it is protected in Filter, hence setAccessible.
        Method matching = filter.getClass().getDeclaredMethod("performFiltering", CharSequence.class);
        matching.setAccessible(true);
        matching.invoke(filter, query);
        // Nothing has been typed yet, so any count other than 0 means the matching step changed
        // the shown list itself.
        assertEquals(0, field.getAdapter().getCount());
        search(field, query);
    }

    /** Types the query and takes the one suggestion, as a user taps it. */
    private static void pick(AutoCompleteTextView field, String query) {
        search(field, query);
        // The listener gets null parent and view at position 0, the one suggestion, so it must not
        // need them.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        StandIn.settle();
    }
}
