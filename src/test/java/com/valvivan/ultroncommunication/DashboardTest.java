/*
 * Checks the dashboard that opens after login: the wallet balance in the drawer, the fragment each
 * bottom tab puts in the main container, and logout. setUp logs in through StandIn.login and
 * builds the dashboard from the intent the login screen started. Its session therefore matches a
 * real login, and the Server rule's OperatorServer answers its start-up requests.
 */
package com.valvivan.ultroncommunication;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.valvivan.ultroncommunication.Fragments.ComplaintsFragment;
import com.valvivan.ultroncommunication.Fragments.HomeFragment;
import com.valvivan.ultroncommunication.Fragments.QuickPayFragment;
import com.valvivan.ultroncommunication.Fragments.ReferAndEarnFragment;
import com.valvivan.ultroncommunication.SharedPreferences.SaveAppData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Rule
    public final StandIn.Server server = new StandIn.Server();
    private DashboardScreenActivity dashboard;

    @Before
    public void setUp() {
        Intent next = StandIn.login("ravi", "ravi123");
        dashboard = Robolectric.buildActivity(DashboardScreenActivity.class, next).setup().get();
    }

    @Test
    public void walletBalanceAppearsInTheDrawerItem() {
        MenuItem wallet = ((NavigationView) dashboard.findViewById(R.id.navigation_view)).getMenu().findItem(R.id.menu_wallet);
        // The expected title includes the app's exact spacing and trailing space. The wait covers
        // the balance request's reply.
        StandIn.waitFor(() -> wallet.getTitle().toString().equals("Wallet   250 "));
    }

    @Test
    public void eachBottomTabShowsItsFragment() {
        BottomNavigationView tabs = dashboard.findViewById(R.id.bottom_navigation);
        assertTrue(shown() instanceof HomeFragment);
        // Each selection runs the tab listener, which commits a fragment replacement that shown()
        // then forces through.
        tabs.setSelectedItemId(R.id.action_quickpay);
        assertTrue(shown() instanceof QuickPayFragment);
        tabs.setSelectedItemId(R.id.action_referandearn);
        assertTrue(shown() instanceof ReferAndEarnFragment);
        tabs.setSelectedItemId(R.id.action_customercare);
        assertTrue(shown() instanceof ComplaintsFragment);
        tabs.setSelectedItemId(R.id.action_home);
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void logoutClearsTheLoginAndOpensTheOperatorCodeScreen() {
        // settle lets the start-up requests finish so their replies are not handled after logout.
        StandIn.settle();
        NavigationView drawer = dashboard.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.menu_logout, 0);
        // Logout clears the saved login, so getLoginData returns null.
        assertNull(SaveAppData.getLoginData());
        assertEquals(SearchOperatorCodeActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // finish() has been called on the dashboard as it hands over to the operator-code screen.
        assertTrue(dashboard.isFinishing());
    }

    private Fragment shown() {
        // Transactions committed with commit() run later on the main thread. Executing them here
        // lets findFragmentById see the latest tab's fragment.
        dashboard.getSupportFragmentManager().executePendingTransactions();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }
}
