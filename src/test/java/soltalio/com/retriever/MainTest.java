/*
 * Drives Main under Robolectric and checks its list, the add, menu and sort actions, and the
 * location permission request. Each test saves points directly through a PointDatabase on the same
 * application, then starts the activity so it loads them. Helpers read rows from the list's
 * adapter, click views and drain the main looper. Another helper feeds a simulated location fix to
 * whichever provider Main is listening on and returns the latest dialog shown. Formatted texts are
 * compared in full, so the expected strings serve as worked examples of the coordinate and
 * altitude formatting.
 */
package soltalio.com.retriever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application as the activity, so points saved here are the ones Main loads
     * when it starts, and the ones it writes are read back here.
     */
    private final PointDatabase database = new PointDatabase(app);
    private Main main;

    @Before
    public void grantLocation() {
        // Granted before every test so Main can use location at start; the permission test denies
        // it again first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void save(String name, String kind, String longitude, String latitude, String altitude) {
        // Points are saved in call order, which is the order the list shows them before any sort.
        database.savePoint(new MapPoint(0, name, kind, longitude, latitude, altitude));
    }

    private void start() {
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    private ListView list() {
        return main.findViewById(R.id.listView);
    }

    private View row(int position) {
        // Asks the adapter for a fresh row view, so the row's texts and icon are read without the
        // list being laid out.
        return list().getAdapter().getView(position, null, list());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int iconOf(View parent, int id) {
        // Robolectric remembers which resource a drawable was loaded from, so icons compare as
        // R.drawable ids.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private List<String> listedNames() {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((MapPoint) adapter.getItem(i)).getName());
        }
        return names;
    }

    private List<String> savedNames() {
        List<String> names = new ArrayList<>();
        for (MapPoint point : database.loadPoints()) {
            names.add(point.getName());
        }
        return names;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Clicks may post work such as dialogs and toasts; idling the main looper runs it before
        // the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog openMenu(int position) {
        // Goes through the list's item click listener with the row, its position and an id equal
        // to the position.
        list().performItemClick(row(position), position, position);
        return ShadowDialog.getLatestDialog();
    }

    private Dialog openAddDialog() {
        click(R.id.btnAdd);
        return fix();
    }

    private Dialog fix() {
        LocationManager locationManager = (LocationManager) main.getSystemService(Application.LOCATION_SERVICE);
        // The fix goes to the network provider unless Main registered no network request, in which
        // case it goes to GPS.
        String provider = shadowOf(locationManager).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty()
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        Location fix = new Location(provider);
        fix.setLongitude(7.25);
        fix.setLatitude(43.7);
        fix.setAltitude(250.4);
        shadowOf(locationManager).simulateLocation(fix);
        // Runs the work the fix posts, such as showing the add dialog, so the latest dialog is the
        // one that follows the fix.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void savedPointsShowInTheListWithTheirIcon() {
        save("Lake", "Fishing", "2.5", "-48.8566", "123.7");
        start();

        View row = row(0);
        assertEquals("Lake", text(row, R.id.pointName));
        // 2.5 is 2°30'0"E. For -48.8566, 0.8566 × 60 = 51.396 gives 51', and 0.396 × 60 = 23.76 is
        // shown as 24", with S for the minus sign. An altitude of 123.7 is cut to 123 m.
        assertEquals("Longitude : 2°30'0\"E\nLatitude : 48°51'24\"S\nAltitude : 123 m", text(row, R.id.pointInformation));
        assertEquals(R.drawable.target_fishing, iconOf(row, R.id.pointImage));
    }

    @Test
    public void coordinateAndAltitudeFormats() {
        save("Near", "View", "-0.5", "0.99999", "0.0");
        save("Deep", "Diving", "-179.99", "-0.0002", "-5.2");
        start();

        // 0.99999 gives 59.964 seconds past 59', which rounds up and carries to 1°0'0". An
        // altitude of exactly 0.0 is shown as ??? rather than 0 m.
        assertEquals("Longitude : 0°30'0\"W\nLatitude : 1°0'0\"N\nAltitude : ???", text(row(0), R.id.pointInformation));
        // -179.99 leaves 0.99 × 60 = 59.4, so 59' and 0.4 × 60 = 24". -0.0002 × 3600 = 0.72",
        // shown as 1"S.
        assertEquals("Longitude : 179°59'24\"W\nLatitude : 0°0'1\"S\nAltitude : -5 m", text(row(1), R.id.pointInformation));
        assertEquals(R.drawable.target_view, iconOf(row(0), R.id.pointImage));
        assertEquals(R.drawable.target_diving, iconOf(row(1), R.id.pointImage));
    }

    @Test
    public void addSavesTheCurrentLocationUnderANewName() {
        save("Gone", "Other", "1.0", "1.0", "1.0");
        save("Camp", "Meeting", "1.0", "1.0", "1.0");
        // Deleting the first of two points leaves only Camp, so the new point is second in both
        // the database and the list.
        database.deletePoint(database.loadPoints().get(0));
        start();

        Dialog add = openAddDialog();
        assertTrue(add.isShowing());
        View shown = add.getWindow().getDecorView();
        assertEquals("Longitude : 7°15'0\"E", text(shown, R.id.dispLong));
        assertEquals("Latitude : 43°42'0\"N", text(shown, R.id.dispLat));
        assertEquals("Altitude : 250 m", text(shown, R.id.dispAlt));
        EditText name = add.findViewById(R.id.txtName);
        View ok = add.findViewById(R.id.btnEnr);
        // The save button starts disabled with an empty name, and the trailing space of abc keeps
        // it disabled.
        assertFalse(ok.isEnabled());
        name.setText("abc ");
        assertFalse(ok.isEnabled());
        name.setText("Home");
        assertTrue(ok.isEnabled());
        ok.performClick();

        assertFalse(add.isShowing());
        assertEquals("Home added", ShadowToast.getTextOfLatestToast());
        List<MapPoint> saved = database.loadPoints();
        assertEquals("Home", saved.get(1).getName());
        // No kind was picked, so Barbecue is what the dialog saves when left as it opened.
        assertEquals("Barbecue", saved.get(1).getKind());
        assertEquals("7.25", saved.get(1).getLongitude());
        MapPoint listed = (MapPoint) list().getAdapter().getItem(1);
        assertEquals("Home", listed.getName());
        // The listed point carries the id the database gave the saved one.
        assertEquals(saved.get(1).getId(), listed.getId());

        add = openAddDialog();
        name = add.findViewById(R.id.txtName);
        // The name check ignores case: hOME clashes with Home, the error is set on the field, and
        // neither the database nor the list grows.
        name.setText("hOME");
        add.findViewById(R.id.btnEnr).performClick();
        assertEquals(main.getString(R.string.Msg_Exist), name.getError().toString());
        assertEquals(2, database.countPoints());
        assertEquals(2, list().getAdapter().getCount());
    }

    @Test
    public void cancelClosesTheWaitingAndTheAddDialog() {
        start();
        click(R.id.btnAdd);
        Dialog waiting = ShadowDialog.getLatestDialog();
        // Backing out of the waiting dialog cancels the add, so a later fix shows no new dialog
        // and the latest dialog is still the closed waiting one.
        waiting.onBackPressed();
        assertFalse(waiting.isShowing());
        assertEquals(waiting, fix());

        Dialog add = openAddDialog();
        // The exit button closes the add dialog without saving anything.
        add.findViewById(R.id.btnExitAdd).performClick();
        assertFalse(add.isShowing());
        assertEquals(0, database.countPoints());
    }

    @Test
    public void sortsByNameAndByKindThenName() {
        save("delta", "Other", "1.0", "1.0", "1.0");
        save("Alpha", "View", "1.0", "1.0", "1.0");
        save("Charlie", "Fishing", "1.0", "1.0", "1.0");
        save("bravo", "Fishing", "1.0", "1.0", "1.0");
        start();

        click(R.id.btnSort1);
        // Sorting by name ignores case, so bravo falls between Alpha and Charlie.
        assertEquals(List.of("Alpha", "bravo", "Charlie", "delta"), listedNames());
        assertEquals("Points sorted", ShadowToast.getTextOfLatestToast());
        click(R.id.btnSort2);
        // Sorting by kind orders the kinds alphabetically, Fishing then Other then View, and the
        // names within each kind, so bravo leads Charlie.
        assertEquals(List.of("bravo", "Charlie", "delta", "Alpha"), listedNames());
    }

    @Test
    public void tapOpensTheMenuOfThatPointAndReturnClosesIt() {
        save("Lake", "Fishing", "2.5", "-48.8566", "123.7");
        save("Hill", "View", "3.0", "45.0", "0.0");
        start();

        Dialog menu = openMenu(1);
        assertTrue(menu.isShowing());
        View shown = menu.getWindow().getDecorView();
        assertEquals("Hill", text(shown, R.id.actName));
        assertEquals(R.drawable.target_view, iconOf(shown, R.id.actImg));
        assertEquals("Longitude : 3°0'0\"E", text(shown, R.id.actLong));
        assertEquals("Latitude : 45°0'0\"N", text(shown, R.id.actLat));
        // Hill's altitude of 0.0 shows as ??? here too.
        assertEquals("Altitude : ???", text(shown, R.id.actAlt));
        menu.findViewById(R.id.btnReturn).performClick();
        assertFalse(menu.isShowing());
    }

    @Test
    public void navigationButtonsSendTheMapsIntent() {
        save("Lake", "Fishing", "2.5", "-48.8566", "123.7");
        save("Hill", "View", "3.0", "45.0", "0.0");
        start();

        int[] buttons = {R.id.btnWalking, R.id.btnBiCycling, R.id.btnDriving, R.id.btnMotor};
        String[] modes = {"w", "b", "d", "l"};
        for (int i = 0; i < buttons.length; i++) {
            // Each button closes the menu, so the menu is opened again for every mode.
            Dialog menu = openMenu(1);
            menu.findViewById(buttons[i]).performClick();
            assertFalse(menu.isShowing());
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("com.google.android.apps.maps", intent.getPackage());
            // The query puts latitude before longitude, both as stored text, giving 45.0,3.0 for
            // Hill. Walking, bicycling, driving and motor map to w, b, d and l.
            assertEquals("google.navigation:q=45.0,3.0&mode=" + modes[i], intent.getData().toString());
        }
    }

    @Test
    public void deleteRemovesThatPointAfterASort() {
        save("Zulu", "Other", "1.0", "1.0", "1.0");
        save("Alpha", "Other", "1.0", "1.0", "1.0");
        save("Mike", "Other", "1.0", "1.0", "1.0");
        start();
        click(R.id.btnSort1);

        // After sorting, the list reads Alpha, Mike, Zulu, so position 1 is Mike.
        Dialog menu = openMenu(1);
        menu.findViewById(R.id.btnDel).performClick();
        assertFalse(menu.isShowing());
        assertEquals(List.of("Alpha", "Zulu"), listedNames());
        // The database still holds the rest in save order, so the delete removed Mike and not
        // Alpha, which is second in the database.
        assertEquals(List.of("Zulu", "Alpha"), savedNames());
        assertEquals("Mike deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksForThePermissionAndFallsBackToGps() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        // With the network provider disabled, GPS is the only provider left for Main to use.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        start();

        // Without the permission, Main asks for it with request code 200 and registers no location
        // updates.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        assertEquals(0, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the result reports the grant, Main registers one GPS request and none on the
        // disabled network provider.
        assertEquals(1, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        assertEquals(0, shadowOf(locationManager).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
    }
}
