package soltalio.com.retriever;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class is the main application of this program.
 */
public class Main extends Activity {

    // Adapter of the map points list
    private class PointAdapter extends ArrayAdapter<MapPoint> {
        /**
         * The adapter is built on the same list object as points. adapter.add, adapter.sort and
         * points.remove therefore all change one shared list.
         */
        PointAdapter() {
            super(Main.this, R.layout.listview_item, points);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only a null convertView is inflated.
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.listview_item, parent, false);

            MapPoint currentPoint = points.get(position);
            TextView nameView = convertView.findViewById(R.id.pointName);
            nameView.setText(currentPoint.getName());

            String lineSeparator = System.getProperty("line.separator");
            // Coordinates are stored as strings. Double.valueOf parses them and throws on text
            // that is not numeric. Mode 1 gives E/W and mode 2 gives N/S.
            String infoText = String.format("%s : %s%s%s : %s%s%s : %s", getString(R.string.hint_long), formatCoordinate(Double.valueOf(currentPoint.getLongitude()), 1), lineSeparator,
                    getString(R.string.hint_lat), formatCoordinate(Double.valueOf(currentPoint.getLatitude()), 2), lineSeparator, getString(R.string.hint_alt), formatAltitude(currentPoint.getAltitude()));
            TextView infoTextView = convertView.findViewById(R.id.pointInformation);
            infoTextView.setText(infoText);

            ImageView targetView = convertView.findViewById(R.id.pointImage);
            targetView.setImageResource(getKindIcon(currentPoint.getKind()));
            return convertView;
        }
    }

    // List source of Map points
    private final List<MapPoint> points = new ArrayList<>();
    private PointDatabase database;
    private PointAdapter adapter;
    private MapPoint selectedPoint;

    // All view object
    /** The TextView for the display of Name of selected point */
    private TextView nameView;
    /** The EditText for enter the name of new point */
    private EditText nameInput;

    /** TextViews to display the location informations (longitude, latitude, altitude) */
    private TextView longView, latView, altView;
    /** The Spinner of the kind of new point */
    private Spinner kindSpinner;
    /** The ListView of the map points */
    private ListView pointList;
    /** The index of the point in the ListView */
    private int selectedIndex;

    /**
     * One of "w", "b", "d" or "l", set by a menu button just before openNavigation reads it.
     */
    private String travelMode;
    /** The Location object to retrieve location. */
    private Location lastLocation;
    /** The LocationManager object to manage location. */
    private LocationManager locationManager;

    private String provider;
    /**
     * Set by the add button and cleared after the next location update opens the add dialog, or
     * when the waiting dialog is cancelled. Later updates therefore open no further dialogs.
     */
    private boolean addingPoint = false;
    /** The Dialog for display "Waiting..." */
    private AlertDialog waitingDialog;

    // Listener when the GPS location update.
    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            updateLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) { }

        @Override
        public void onProviderEnabled(String provider) { }

        @Override
        public void onProviderDisabled(String provider) { }
    };

    // Listener when the list item click.
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Kept so that delete and navigation act on the row that opened the menu.
            selectedIndex = position;
            showPointMenu(selectedIndex);
        }
    };

    /**
     * Delete the selected point.
     */
    private void deleteSelectedPoint() {
        // The database row is deleted by the point's id before the list entry is removed. Both
        // steps use the same index.
        selectedPoint = adapter.getItem(selectedIndex);
        database.deletePoint(points.get(selectedIndex));
        points.remove(selectedIndex);
        adapter.notifyDataSetChanged();
        // nameView holds the name shown by the menu that triggered this delete.
        Toast.makeText(getApplicationContext(), nameView.getText() + " " + getString(R.string.Msg_Del), Toast.LENGTH_SHORT).show();
    }

    /**
     * Display a modal dialog with the menu of Point Command.
     * @param index of the item
     */
    private void showPointMenu(int index)
    {
        // Get the selected point
        selectedPoint = adapter.getItem(index);

        // Display a modal dialog
        final Dialog menu = new Dialog(this);
        menu.setContentView(R.layout.point_menu);
        menu.setTitle(getString(R.string.Menu_Location));

        // Display of Name of the selected point
        nameView = menu.findViewById(R.id.actName);
        nameView.setText(selectedPoint.getName());

        // Set the kind icon
        ImageView kindIcon = menu.findViewById(R.id.actImg);
        kindIcon.setImageResource(getKindIcon(selectedPoint.getKind()));

        // Display of the longitude of the selected point
        longView = menu.findViewById(R.id.actLong);
        longView.setText(String.format("%s : %s", getString(R.string.hint_long), formatCoordinate(Double.valueOf(selectedPoint.getLongitude()), 1)));

        // Display of the latitude of the selected point
        latView = menu.findViewById(R.id.actLat);
        latView.setText(String.format("%s : %s", getString(R.string.hint_lat), formatCoordinate(Double.valueOf(selectedPoint.getLatitude()), 2)));

        // Display of the altitude of the selected point
        altView = menu.findViewById(R.id.actAlt);
        altView.setText(String.format("%s : %s", getString(R.string.hint_alt), formatAltitude(selectedPoint.getAltitude())));

        // Add the button to start the navigation by walking
        ImageView btnMode = menu.findViewById(R.id.btnWalking);
        btnMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // travelMode must be assigned before openNavigation, which reads it as the URI
                // mode.
                travelMode = "w";
                openNavigation();
                menu.dismiss();
            }
        });

        // Add the button to start the navigation by using a biCycle.
        btnMode = menu.findViewById(R.id.btnBiCycling);
        btnMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                travelMode = "b";
                openNavigation();
                menu.dismiss();
            }
        });

        // Add the button to start the navigation by using a car
        btnMode = menu.findViewById(R.id.btnDriving);
        btnMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                travelMode = "d";
                openNavigation();
                menu.dismiss();
            }
        });

        // Add the button to start the navigation by using motorcycle or scooter.
        btnMode = menu.findViewById(R.id.btnMotor);
        btnMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                travelMode = "l";
                openNavigation();
                menu.dismiss();
            }
        });

        // Delete the selected point.
        btnMode = menu.findViewById(R.id.btnDel);
        btnMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelectedPoint();
                menu.dismiss();
            }
        });

        // Return the main
        btnMode = menu.findViewById(R.id.btnReturn);
        btnMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.dismiss();
            }
        });

        // Display the window
        menu.show();
    }

    /**
     * Update current location and display a modal dialog if additional requested.
     * @param loc new location
     */
    private void updateLocation(Location loc)
    {
        // Request code 200 is the same one used in onCreate.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
        }

        // If no new location, try to retrieve the last known location.
        lastLocation = (loc == null) ? locationManager.getLastKnownLocation(provider) : loc;

        // The add dialog opens on the first location update after the add button. Until then the
        // waiting dialog stays up, unless it is cancelled.
        if (addingPoint) {
            // Display the modal dialog for enter the name of the point
            final Dialog menu = new Dialog(this);
            menu.setContentView(R.layout.point_add);
            menu.setTitle(getString(R.string.Add_Location));

            // Get the reference to the EditText, the Spinner and Location textviews.
            nameInput = menu.findViewById(R.id.txtName);
            kindSpinner = menu.findViewById(R.id.spinKind);

            // Update the Location textviews with the current location
            longView = menu.findViewById(R.id.dispLong);
            longView.setText(String.format("%s : %s", getString(R.string.hint_long), formatCoordinate(lastLocation.getLongitude(), 1)));
            latView = menu.findViewById(R.id.dispLat);
            latView.setText(String.format("%s : %s", getString(R.string.hint_lat), formatCoordinate(lastLocation.getLatitude(), 2)));
            altView = menu.findViewById(R.id.dispAlt);
            // Altitude is turned into text here because formatAltitude works on the same string
            // form that the database stores.
            altView.setText(String.format("%s : %s", getString(R.string.hint_alt), formatAltitude(String.valueOf(lastLocation.getAltitude()))));

            // Enable the OK button only when the name entered is 4 letters or more
            final ImageView addButton = menu.findViewById(R.id.btnEnr);
            // An ImageView takes no enabled state from its layout, so it starts disabled here.
            addButton.setEnabled(false);
            nameInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String nm = String.valueOf(nameInput.getText()).trim();
                    // At least four characters after trimming are required. For example, "abc "
                    // trims to 3 and stays disabled.
                    addButton.setEnabled(nm.length() > 3);
                }
                @Override
                public void afterTextChanged(Editable editable) { }
            });
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Add the new point to database and list
                    MapPoint newPoint = new MapPoint(database.countPoints() + 1, nameInput.getText().toString(), kindSpinner.getSelectedItem().toString(),
                            String.valueOf(lastLocation.getLongitude()), String.valueOf(lastLocation.getLatitude()), String.valueOf(lastLocation.getAltitude()));
                    // Matching is case-insensitive on the raw, untrimmed text, so "Home"
                    // duplicates "home".
                    if (isDuplicatePoint(newPoint) == false) {
                        // Keep the row id given by the database, so that deletion targets this row
                        newPoint.setId((int) database.savePoint(newPoint));
                        adapter.add(newPoint);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getApplicationContext(), nameInput.getText() + " " + getString(R.string.Msg_Add), Toast.LENGTH_SHORT).show();
                        menu.dismiss();
                    } else {
                        // The dialog stays open, so that the error is seen.
                        nameInput.setError(getString(R.string.Msg_Exist));
                    }
                }
            });

            // Cancel add the point
            ImageView btnMode = menu.findViewById(R.id.btnExitAdd);
            btnMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    menu.dismiss();
                }
            });

            // Display the modal dialog
            menu.show();

            // Cleared here so that only one add dialog is opened per click of the add button.
            addingPoint = false;
            waitingDialog.dismiss();
        }
    }

    /**
     * Check the same name point already exist.
     *
     * @param newPoint MapPoint new point
     * @return boolean result
     */
    private boolean isDuplicatePoint(final MapPoint newPoint) {
        // The new point is compared against every point in the list, stopping at the first match.
        String newName = newPoint.getName();
        for (MapPoint point : points) {
            if (newName.compareToIgnoreCase(point.getName()) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Format the coordinate. (longitude or latitude)
     *
     * @param value raw value
     * @param mode 1:longitude, other:latitude
     * @return formatted value
     */
    private static String formatCoordinate(double value, int mode) {

        // Get the number of seconds of Value (rounded off)
        int seconde = (int)Math.round(value * 3600);

        // Format the Degree
        int degree = seconde / 3600;

        // Format minutes
        int mnt = Math.abs(seconde % 3600);
        int minute = mnt / 60;

        // Format seconds
        int sec = mnt % 60;

        // Format indicator of latitude[N or S] and longitude[E or W]
        String indic = (mode == 1) ? (seconde >= 0 ? "E" : "W") : (seconde >= 0 ? "N" : "S");

        return Math.abs(degree) + "°" + minute + "'" + sec + "\"" + indic;
    }

    /**
     * Format the altitude.
     *
     * @param raw Raw value
     * @return Formatted value
     */
    private static String formatAltitude(String raw) {
        // "0.0" is shown as "???". Any other value is cut at the first '.', not rounded: "123.7"
        // gives "123 m" and "-5.2" gives "-5 m".
        if (raw.equals("0.0")) {
            return "???";
        } else {
            // A '.' is required. String.valueOf of a finite double always contains one.
            return String.format("%s m", raw.substring(0, raw.indexOf('.')));
        }
    }

    /**
     * Start the turn-by-turn navigation to display the selected map point.
     */
    private void openNavigation() {
        // Reloaded from selectedIndex, which was set by the list click that opened the menu.
        selectedPoint = adapter.getItem(selectedIndex);

        // Build the URI which identifies the destination by latitude/longitude
        Uri uri = Uri.parse(String.format("google.navigation:q=%s,%s&mode=%s",
                selectedPoint.getLatitude(), selectedPoint.getLongitude(), travelMode));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Only the Maps app is targeted. If it is absent, startActivity throws
        // ActivityNotFoundException.
        intent.setPackage("com.google.android.apps.maps");
        startActivity(intent);
    }

    /**
     * Get the Kind icon.
     *
     * @param kind String kind of point
     * @return Integer id of drawable
     */
    private Integer getKindIcon(String kind) {

        // Get the kind icon
        List<String> kindList = Arrays.asList(getResources().getStringArray(R.array.kind_list));
        // The icons must be in the same order as R.array.kind_list. A kind that is not in that
        // list gives index -1 and throws.
        Integer[] kindIcons = {
                R.drawable.target_barbecue, R.drawable.target_diving, R.drawable.target_fishing, R.drawable.target_flighting, R.drawable.target_hunting,
                R.drawable.target_meeting, R.drawable.target_mushroom, R.drawable.target_other, R.drawable.target_vehicle, R.drawable.target_view};

        return kindIcons[kindList.indexOf(kind)];
    }

    /**
     * Initialize of activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Show main view
        setContentView(R.layout.layout_main);

        // Retrieve the location manager and request the location permission
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Uses the same request code, 200, as updateLocation.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
        }

        // Start the provider to get location
        provider = LocationManager.NETWORK_PROVIDER;
        // The network provider is preferred, and GPS is used only when it is disabled.
        if (!locationManager.isProviderEnabled(provider))
            provider = LocationManager.GPS_PROVIDER;
        // Zero time and zero distance mean every fix is delivered to locationListener. Without the
        // permission the updates start in onRequestPermissionsResult, once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
            lastLocation = locationManager.getLastKnownLocation(provider);
        }

        // Get references to the all views
        ImageView targetImage = this.findViewById(R.id.pointImage);
        pointList = this.findViewById(R.id.listView);
        registerForContextMenu(pointList);

        // Initialize the database
        database = new PointDatabase(getApplicationContext());

        // Get map points from database
        if (database.countPoints() != 0) {
            // The list must be filled before the adapter below is built on it.
            points.addAll(database.loadPoints());
        }

        // Connect the list and the adapter together
        adapter = new PointAdapter();
        pointList.setAdapter(adapter);

        // Set the listener to list item click.
        pointList.setOnItemClickListener(listener);

        // Create an Alert to display "Waiting..."
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Cancellable, as a fix may never come; cancelling also drops the pending add.
        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                addingPoint = false;
            }
        });
        builder.setView(R.layout.layout_waiting);
        waitingDialog = builder.create();

        // Add the point of the current location.
        ImageView button = findViewById(R.id.btnAdd);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addingPoint = true;
                waitingDialog.show();
            }
        });

        // Sort the map points by name.
        button = findViewById(R.id.btnSort1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorting goes through the adapter, which reorders the shared points list and
                // refreshes the view.
                adapter.sort(MapPoint.getComparator(false));
                Toast.makeText(getApplicationContext(), getString(R.string.Msg_Sort), Toast.LENGTH_SHORT).show();
            }
        });

        // Sort the map points by kind of point.
        button = findViewById(R.id.btnSort2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.sort(MapPoint.getComparator(true));
                Toast.makeText(getApplicationContext(), getString(R.string.Msg_Sort), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts the location updates that onCreate could not start without the permission.
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops updates so the listener does not call into a destroyed activity.
        locationManager.removeUpdates(locationListener);
    }
}
