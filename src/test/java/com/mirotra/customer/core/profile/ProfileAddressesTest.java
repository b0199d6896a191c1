/*
 * Tests the saved delivery addresses reached from the profile: adding one from map suggestions,
 * adding one typed into the form, editing and then deleting one, and how the proceed button reacts
 * to map taps. openAddresses opens the list and keeps the list activity and view in fields.
 * openAddressScreen runs a click, takes the intent the list started, and builds AddAddressActivity
 * from it. saveDetails fills the flat, saves, and passes the result back to the list with
 * receiveResult, because Robolectric records started activities instead of running them. Tests
 * check both the list and server.state.profile.addresses.
 */
package com.mirotra.customer.core.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirotra.customer.core.auth.AuthSession;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.profile.activities.ProfileAddressesActivity;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.VisibleRegion;
import com.yandex.mapkit.mapview.MapView;
import com.yumasoft.ypos.mulholland.customer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.client.core.shared.main.utils.AppPreferences;
import app.model.NavDrawerSection;
import server.StandInServer;
import support.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileAddressesTest {
    private StandInServer server;
    /**
     * These fields are shared by the helpers. openAddresses must run first to set addresses and
     * list, and openAddressScreen then sets request and screenController, which saveDetails and
     * the recreate step rely on.
     */
    private Activity addresses;
    private ListView list;
    private Intent request;
    private ActivityController<AddAddressActivity> screenController;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        AuthSession.setAuthToken("user-token");
    }

    @After
    public void signOut() {
        // AuthSession is static, so the token is cleared to keep it from reaching other tests.
        AuthSession.setAuthToken(null);
    }

    /** Opens the addresses from the profile section, as the app does, and waits for the list. */
    private void openAddresses() {
        MainActivity main = TestSupport.launch(NavDrawerSection.PROFILE);
        main.findViewById(R.id.profile_addresses).performClick();
        // The list activity is built from the intent the profile click recorded.
        addresses = Robolectric.buildActivity(ProfileAddressesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        list = addresses.findViewById(R.id.list);
        TestSupport.idleUntil(() -> list.getAdapter() != null);
    }

    /** The address screen the list starts after the click. */
    private AddAddressActivity openAddressScreen(Runnable click) {
        click.run();
        // The assignment inside the condition stores the recorded intent, so the wait ends with
        // request set for saveDetails.
        TestSupport.idleUntil(() -> (request = shadowOf(addresses).getNextStartedActivity()) != null);
        screenController = Robolectric.buildActivity(AddAddressActivity.class, request).setup();
        return screenController.get();
    }

    /** Fills the details' flat, saves, and hands the result back to the list. */
    private void saveDetails(AddAddressActivity screen, String flat) {
        TestSupport.idle();
        ((TextView) screen.findViewById(R.id.profile_flat)).setText(flat);
        screen.findViewById(R.id.profile_saveAddress).performClick();
        // Saving must finish the screen at once, since its result is read right after.
        assertTrue(screen.isFinishing());
        // Passes the screen's result code and intent to the list, as if the list had received them
        // back.
        shadowOf(addresses).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<JsonObject> saved() {
        return server.state.profile.addresses;
    }

    @Test
    public void placeChosenFromSuggestionsOnTheMapIsSaved() {
        // The map setting and qr_store_id are set before the list is opened; the map, suggestions
        // and zone checks below are expected with these in place.
        Application.getInstance().getSettings().setYandexMapEnabled(true);
        AppPreferences.put("qr_store_id", "oxford");
        openAddresses();
        AddAddressActivity screen = openAddressScreen(() -> addresses.findViewById(R.id.profile_add_address).performClick());
        ((TextView) screen.findViewById(R.id.profile_fullAddress)).setText("Millbrook");
        TestSupport.idle();
        ListView suggestions = screen.findViewById(R.id.suggest_result);
        // Typing "Millbrook" gives five suggestions, and the first one is written street first.
        assertEquals(5, suggestions.getAdapter().getCount());
        assertEquals("High Street 1, Millbrook, United Kingdom", suggestions.getAdapter().getItem(0));
        suggestions.performItemClick(null, 0, 0);
        TestSupport.idle();
        // After a choice, the field shows the address country first, in a different order from the
        // suggestion.
        assertEquals("United Kingdom, Millbrook, High Street, 1", text(screen, R.id.profile_fullAddress));
        VisibleRegion region = ((MapView) screen.findViewById(R.id.mapview)).getMap().getVisibleRegion();
        // The mean of the top-left and bottom-left latitudes is the map's centre latitude; 51.5007
        // means the camera moved to the chosen place.
        assertEquals(51.5007, (region.getTopLeft().getLatitude() + region.getBottomLeft().getLatitude()) / 2, 1e-9);
        screen = screenController.recreate().get(); // turned: the chosen place stays
        TestSupport.idle();
        assertEquals("United Kingdom, Millbrook, High Street, 1", text(screen, R.id.profile_fullAddress));
        // After recreation the bottom button stays enabled for the kept place.
        assertTrue(screen.findViewById(R.id.profile_bottomButton).isEnabled());
        screen.findViewById(R.id.profile_bottomButton).performClick();
        saveDetails(screen, "5");

        // The list starts with one address, so two rows means the new address was added at index
        // 1.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("United Kingdom, Millbrook, High Street, 1", list.getAdapter().getItem(1).toString());
        // The stored record has the flat from saveDetails and the chosen place's latitude of
        // 51.5007.
        JsonObject address = saved().get(1);
        assertEquals("5", address.get("flat").getAsString());
        assertEquals(51.5007, address.get("latitude").getAsDouble(), 1e-9);
    }

    @Test
    public void addressTypedInTheFormIsSaved() {
        openAddresses();
        AddAddressActivity screen = openAddressScreen(() -> addresses.findViewById(R.id.profile_add_address).performClick());
        ((TextView) screen.findViewById(R.id.profile_street)).setText("Church Lane");
        ((TextView) screen.findViewById(R.id.profile_house)).setText("4");
        ((TextView) screen.findViewById(R.id.profile_city)).setText("Millbrook");
        screen.findViewById(R.id.profile_bottomButton).performClick();
        // An empty flat is accepted.
        saveDetails(screen, "");

        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("United Kingdom, Millbrook, Church Lane, 4", list.getAdapter().getItem(1).toString());
        // The saved record has a longitude of -0.1198 even though only street, house and city were
        // typed.
        assertEquals(-0.1198, saved().get(1).get("longitude").getAsDouble(), 1e-9);
    }

    @Test
    public void addressIsEditedKeepingItsIdThenDeleted() {
        openAddresses();
        // Clicking an existing row opens the same screen in edit mode with its fields filled in.
        AddAddressActivity screen = openAddressScreen(() -> list.performItemClick(null, 0, 0));
        assertEquals("Edit address", screen.getTitle().toString());
        assertEquals("Market Square", text(screen, R.id.profile_street));
        screen.findViewById(R.id.profile_bottomButton).performClick();
        saveDetails(screen, "2");
        // The wait is on "flat" appearing on the first record; its id staying address-1 and the
        // size staying 1 show that it was edited in place, not added.
        TestSupport.idleUntil(() -> saved().get(0).has("flat"));
        assertEquals("address-1", saved().get(0).get("id").getAsString());
        assertEquals(1, saved().size());

        // Calls the long-click listener directly, since performItemClick covers only plain clicks;
        // confirming the dialog then deletes the address.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 0);
        assertTrue(saved().isEmpty());
    }

    @Test
    public void proceedGoesOnOnlyForAnAddressInsideTheZonesWithoutError() {
        Application.getInstance().getSettings().setYandexMapEnabled(true);
        AppPreferences.put("qr_store_id", "oxford");
        openAddresses();
        AddAddressActivity screen = openAddressScreen(() -> addresses.findViewById(R.id.profile_add_address).performClick());
        Map map = ((MapView) screen.findViewById(R.id.mapview)).getMap();
        // Before any tap no building is chosen, so the button is off.
        assertProceed(screen, "Choose a building", false);
        // Each tap sets both the caption and the enabled state: this point is outside the zones,
        // the next two are inexact with opposite states, and the fourth gives Proceed.
        tap(map, 51.5032, -0.1198);
        assertProceed(screen, "We do not deliver here", false);
        tap(map, 51.5080, -0.1350);
        assertProceed(screen, "The address is not exact", true);
        tap(map, 51.5110, -0.1400);
        assertProceed(screen, "The address is not exact", false);
        tap(map, 51.5007, -0.1246);
        assertProceed(screen, "Proceed", true);
        // For this last point only the disabled state is checked, not the caption.
        tap(map, 51.5200, -0.1500);
        assertEquals(false, screen.findViewById(R.id.profile_bottomButton).isEnabled());

        // Replacing store-1's zones with one zone that has no polygons and opening a new screen
        // brings back the starting disabled state.
        server.state.deliveryZones.put("store-1", JsonParser.parseString("[{color:1,entries:[],polygons:[]}]").getAsJsonArray());
        assertProceed(openAddressScreen(() -> addresses.findViewById(R.id.profile_add_address).performClick()), "Choose a building", false);
    }

    /**
     * idle after the tap lets the caption and state update before the caller checks them.
     */
    private static void tap(Map map, double latitude, double longitude) {
        map.tap(new Point(latitude, longitude));
        TestSupport.idle();
    }

    private static void assertProceed(Activity screen, String caption, boolean enabled) {
        assertEquals(caption, text(screen, R.id.profile_bottomButton));
        assertEquals(enabled, screen.findViewById(R.id.profile_bottomButton).isEnabled());
    }
}
