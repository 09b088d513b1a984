/*
 * Covers the home tab's banner pager and buttons, the special-offers list, and the full-screen
 * image screen, all fed by the OperatorServer. The home pager and the offers list each hold two
 * items. By the test names, home-page banners show only on the home tab. The last test loads a
 * served image with native graphics and checks its proportions.
 */
package com.valvivan.ultroncommunication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeAndOffersTest {
    @Rule
    public final StandIn.Server server = new StandIn.Server();
    private Intent dashboardIntent;

    @Before
    public void setUp() {
        dashboardIntent = StandIn.login("ravi", "ravi123");
    }

    @Test
    public void homeTabShowsOnlyHomePageBannersAndOpensQuickPayAndStbManagement() {
        Activity dashboard = Robolectric.buildActivity(DashboardScreenActivity.class, dashboardIntent).setup().get();
        ViewPager pager = dashboard.findViewById(R.id.vp_banners);
        StandIn.waitFor(() -> pager.getAdapter() != null);
        // The banner adapter is set only after the reply is handled, hence the wait before
        // counting its pages.
        assertEquals(2, pager.getAdapter().getCount());
        StandIn.settle();
        // The pager's first page holds this image view, and a click opens it enlarged in a dialog.
        ImageView banner = pager.findViewById(R.id.imageView);
        banner.performClick();
        Dialog enlarged = ShadowDialog.getLatestDialog();
        assertTrue(enlarged.isShowing());
        assertNotNull(enlarged.findViewById(R.id.imageDialog));

        // getNextStartedActivity consumes each started intent, so the second assertion sees only
        // the second button's intent.
        dashboard.findViewById(R.id.btn_quickpay).performClick();
        assertEquals(QuickPayActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        dashboard.findViewById(R.id.btn_stbmanagement).performClick();
        assertEquals(StbManagementActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void specialOffersLeaveOutHomePageBanners() {
        // Built without an intent; the session from setUp's login is still in the app's static
        // fields.
        Activity offers = Robolectric.buildActivity(SpecialOffersActivity.class).setup().get();
        RecyclerView list = offers.findViewById(R.id.rv_specialOffers);
        StandIn.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Native graphics decodes the real pixels, so the drawable's intrinsic size follows the loaded
     * image.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fullScreenImageShowsTheGivenImage() {
        // The URL points at the test's OperatorServer, which serves the image file.
        Intent intent = new Intent().putExtra("ImageUrl", server.operator.getBaseUrl() + "images/offer-sports.png");
        Activity activity = Robolectric.buildActivity(FullScreenImageViewActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.imageDialog);
        // The 600x300 banner replaces the square placeholder, fit to the screen.
        StandIn.waitFor(() -> image.getDrawable().getIntrinsicWidth() == 2 * image.getDrawable().getIntrinsicHeight());
    }
}
