/*
 * Shows a Google map of witnesses and polling stations for the chosen election, built from JSON
 * responses that other code stores in PrefsStore, and lets the user pick an election, log out, or
 * open detail dialogs. Marker titles carry "id#name" for witnesses, "id#noTps" for polling
 * stations, or the fixed "saksitps.com" for the default marker; customInfoView splits these and
 * looks the record up in the saksis or tpss lists that loadDataSharedAsyn last rebuilt.
 * defTPSModel is shared state: the map loader and info window code overwrite it, and
 * showConfirmationDarurat reads it. A Timer fires SyncTimerTask every two minutes, and a broadcast
 * receiver is registered only between onResume and onPause. Location fixes are saved to
 * preferences as a "lat,lng" string.
 */
package com.galbevel.saksitps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import com.galbevel.saksitps.model.Election;
import com.galbevel.saksitps.model.Saksi;
import com.galbevel.saksitps.model.TpsVote;
import com.galbevel.saksitps.service.SynchronizeService;
import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.PrefsStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.Timer;

import org.json.JSONArray;

public class MainActivity extends FragmentActivity implements LocationListener {

    GoogleMap mMap;
    Button btnSubmit, btnClose, btnCall;
    EditText pinBayar;
    EditText descDialog;
    Dialog dialogForm;
    Timer timerService;
    TextView topText, runningText;
    RadioButton radShare, radCancel, radDone, radSpam;
    ImageView imgMenu;
    Saksi acc = new Saksi();
    String defIdPemilu = "1";
    String defNmPemilu = "PILKADA DKI JAKARTA";
    String defPeriode = "2017 - 2022";
    String runText = "Aplikasi Saksi TPS adalah aplikasi yang bermanfaat dalam media informasi Saksi TPS Pemilihan (Pilkada, Pileg, Pilpres). ";

    long lastActivity = new Date().getTime();

    /**
     * pemilus, id_pemilus, priod_pemilus and tipe_pemilus are parallel: index i in each describes
     * the same election.
     */
    CharSequence pemilus[] = new CharSequence[]{"PILKADA DKI JAKARTA"};
    CharSequence id_pemilus[] = new CharSequence[]{"1"};
    CharSequence priod_pemilus[] = new CharSequence[]{"2017-2022"};
    CharSequence tipe_pemilus[] = new CharSequence[]{"0"};

    int ZOOM_MAP = 10;

    /**
     * Builds the info window view for a marker by splitting its title on "#" and choosing among
     * three layouts: the default marker, a polling station found in tpss, or otherwise a witness
     * found in saksis. For a polling station it also stores the match in defTPSModel, so the
     * dialog opened afterwards works on the last station whose window was shown.
     */
    View customInfoView(Marker marker) {
        AppUtils.log("marker.getTitle(): " + marker.getTitle());
        View v = getLayoutInflater().inflate(R.layout.info_marker, null);
        LatLng infoCoor = marker.getPosition();

        // Title
        TextView tv1 = (TextView) v.findViewById(R.id.title);
        tv1.setText("INFO DATA TPS");

        // info tittle
        TextView tvTitle = (TextView) v.findViewById(R.id.titleInfo);

        // Text date
        TextView dateTv = (TextView) v.findViewById(R.id.tglInfo);

        // Info Desc
        TextView tvDesc = (TextView) v.findViewById(R.id.descInfo);

        // Button daftar
        Button btnDaftar = (Button) v.findViewById(R.id.btnDaftar);
        btnDaftar.setVisibility(View.GONE);

        // A title "12#5" gives ["12", "5"] and is looked up as station id 12 with number 5; a
        // title without "#" gives a one-element array.
        String titleMark[] = marker.getTitle().split("#");

        TpsVote em = getTPSFromMarker(titleMark[0], "");
        // With no second part, the lookup uses the fixed number string given here in place of a
        // station number.
        if(titleMark.length<2) {
            em = getTPSFromMarker(titleMark[0], "99");
        } else {
            em = getTPSFromMarker(titleMark[0], titleMark[1]);
        }

        // Checked before the station branch so the default marker always gets its own layout,
        // whatever the lookup returned.
        if (marker.getTitle().equalsIgnoreCase("saksitps.com")) {
            // showConfirmationDarurat reads this category and hides its submit button for this
            // marker.
            defTPSModel.setCategory("saksitps.com");
            btnDaftar.setVisibility(View.GONE);
            tvTitle.setText("" + marker.getTitle());
            dateTv.setText("" + defTPSModel.getDateCreated());
            tvDesc.setText(marker.getSnippet() + "\nLatitude: " + infoCoor.latitude + "," + infoCoor.longitude);
        } else if (em.getIdTps() != null) {
            defTPSModel = em;
            tvTitle.setText("NO TPS " + em.getNoTps() + " RTRW " + em.getRtRw());
            dateTv.setText("" + em.getDateCreated());
            tvDesc.setText("PEMENANG " + em.getPemenang() + "\n" + marker.getSnippet() + "\nLatitude: " + infoCoor.latitude + "," + infoCoor.longitude);
        } else {
            // Title
            tv1.setText("INFO SAKSI TPS");

            // A witness title such as "7#name" reaches here when its "7" and "name" matched no
            // station id and number pair; only the id part is used for the witness lookup.
            Saksi saksiModel = getSaksiFromMarker(titleMark[0]);
            if (saksiModel.getIdSaksi() != null) {
                tvTitle.setText(saksiModel.getNamaSaksi() + " [KTP " + saksiModel.getNoKtp() + "]");
                dateTv.setText("" + saksiModel.getDateCreated());
                tvDesc.setText(marker.getSnippet() + "\nLatitude: " + infoCoor.latitude + "," + infoCoor.longitude);
            }
        }

        return v;

    }

    /**
     * Requests network-provider updates with a zero interval and zero distance, so
     * onLocationChanged receives every fix the provider reports.
     */
    void initializationLocation() {
        AppUtils.log("initializationLocationinitializationLocation...");
        try {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, this);

            boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkProviderStatus = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // GPS is checked first, so when both providers are off only one toast and one settings
            // screen are shown.
            if (!statusOfGPS) {
                Toast.makeText(MainActivity.this, "GPS signal not found", Toast.LENGTH_LONG).show();
                Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(callGPSSettingIntent);
            } else if (!networkProviderStatus) {
                Toast.makeText(MainActivity.this, "Network signal not found", Toast.LENGTH_LONG).show();
                Intent callGPSSettingIntent1 = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(callGPSSettingIntent1);
            }

        } catch (Exception e) {
            AppUtils.showToast(this, "PERMISSION LOCATION (GPS) DENIED!!!");
        }
    }

    /**
     * Fetches the map once and keeps it in mMap; later calls, such as the one in onResume, leave
     * an existing map untouched.
     */
    void initializationMap() {
        try {
            if (mMap == null) {
                // Try to obtain the map from the SupportMapFragment.
                mMap = ((SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map)).getMap();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Created with the field initializers, so it exists before onResume first registers it.
     */
    private BroadcastReceiver receiver = new ServiceResponseReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_map);
        AppUtils.disableStrictMode();

        // The saved user replaces the empty Saksi that acc was initialized with.
        acc = AppUtils.loadSavedUser(this);

        AppUtils.requestCameraPermission(MainActivity.this);
        AppUtils.requestStoragePermission(MainActivity.this);
        // Top Text
        topText = (TextView) findViewById(R.id.top_text);

        // Running Text
        runningText = (TextView) findViewById(R.id.running_text);
        runningText.setText("" + runText);
        // A TextView only runs its marquee scroll while selected, so this starts the running text
        // moving when the layout sets marquee ellipsizing.
        runningText.setSelected(true);

        // loadDataPemilu fills the parallel election arrays before setChoosePemilu reads the
        // stored choice, so both work from the same stored list.
        loadDataPemilu();
        setChoosePemilu();

        // Started after setChoosePemilu, since the task sends the chosen election's id.
        loadAreaData();

        // Menu button
        imgMenu = (ImageView) findViewById(R.id.ic_menu);
        imgMenu.setVisibility(View.VISIBLE);
        imgMenu.setOnClickListener(new ShowChooseDialogClickListener(this));

        // Initialization Map
        initializationMap();

        // Map Loaded call back
        MapLoadedCallback mapLoadedCallback = new MapLoadedCallback(this);
        // mMap is used directly from here on, so these listener registrations rely on
        // initializationMap having found the map fragment.
        mMap.setOnMapLoadedCallback(mapLoadedCallback);

        // My location button click
        MyLocationClickListener myLocationButton = new MyLocationClickListener(this);
        mMap.setOnMyLocationButtonClickListener(myLocationButton);

        InfoWindowClickListener infoWindowClickListener = new InfoWindowClickListener(this);
        mMap.setOnInfoWindowClickListener(infoWindowClickListener);

        CustomInfoWindowAdapter customInfo = new CustomInfoWindowAdapter(this);
        mMap.setInfoWindowAdapter(customInfo);

        // Timer service
        timerService();
    }

    /**
     * Shared model for the station dialog: setMapVariables resets it, loadDataSharedAsyn sets it
     * to the first station, and customInfoView sets it to the station whose window is open.
     */
    TpsVote defTPSModel = new TpsVote();
    Saksi saksiModel = new Saksi();
    /**
     * Raw lists holding TpsVote and Saksi objects; loadDataSharedAsyn replaces both each time it
     * runs, and the marker lookups search them by id.
     */
    ArrayList tpss = new ArrayList();
    ArrayList saksis = new ArrayList();
    LatLng myLocation;

    @Override
    protected void onDestroy() {
        // Stops the location task, the sync timer and the location updates so none of them keep
        // calling back into a destroyed activity.
        super.onDestroy();
        if (loadLocationTask != null)
            loadLocationTask.cancel(true);
        if (timerService != null)
            timerService.cancel();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        AppUtils.log("locationChanged: ");
        try {
            // Stored as "latitude,longitude", the same comma-separated form that
            // loadDataSharedAsyn splits when it places markers.
            String cordinate = location.getLatitude() + "," + location.getLongitude();
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            AppUtils.log("get mylocation: " + cordinate);
            // A fix with either coordinate exactly 0 updates myLocation but is not saved, so the
            // last saved coordinate stays in preferences.
            if (location.getLatitude() != 0 && location.getLongitude() != 0)
                PrefsStore.setLatitude(MainActivity.this, cordinate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        initializationMap();
        try {
            // Registration here pairs with unregisterReceiver in onPause, so sync broadcasts reach
            // the activity only while it is in the foreground.
            registerReceiver(receiver, new IntentFilter(SynchronizeService.NOTIFICATION));
            long selisih = new Date().getTime() - lastActivity;
            AppUtils.log("Log: " + selisih + " max " + 30 * 60000 + " checkedddd.... ");
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume registers the receiver again.
        unregisterReceiver(receiver);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Sets the header from the stored election choice, a string "id#name#period" such as
     * "1#PILKADA DKI JAKARTA#2017-2022", giving id "1", name "PILKADA DKI JAKARTA" and period
     * "2017-2022".
     */
    void setChoosePemilu() {
        // Written before parsing so the header still shows a name if parsing fails and the later
        // setText is skipped.
        topText.setText("" + defNmPemilu);
        String index = PrefsStore.getChoosePemilu(MainActivity.this);
        try {
            // A stored value of five characters or fewer counts as no choice; a value with fewer
            // than three "#" parts throws, the catch leaves the fields as far as they were
            // assigned, and the header keeps the name alone.
            if (index.length() > 5) {
                String temps[] = index.split("#");
                defIdPemilu = temps[0];
                defNmPemilu = temps[1];
                defPeriode = temps[2];

            } else {
                String resp = PrefsStore.getPemilu(MainActivity.this);
                if (resp.length() > 5) {
                    JSONArray jo1 = new JSONArray(resp);
                    if (jo1.length() > 0) {
                        Election em = Election.fromJson(jo1.getJSONObject(0).toString());
                        defIdPemilu = em.getElectionId();
                        defNmPemilu = em.getElectionName();
                        defPeriode = em.getPeriod();

                        // The first election is saved back as the choice, so the next call takes
                        // the split branch above instead of reading the list again.
                        PrefsStore.setChoosePemilu(MainActivity.this, "" + defIdPemilu + "#" + defNmPemilu + "#" + defPeriode);
                    }
                }
            }
            topText.setText("" + defNmPemilu + "\n" + defPeriode + "\nPollApp.example");
        } catch (Exception e) {
        }
    }

    /**
     * Resets the map to the default view: one information marker at a fixed Jakarta point, the map
     * controls, and a camera move to that point at ZOOM_MAP.
     */
    void setMapVariables() {
        LatLng defaultLocation = new LatLng(-6.2746778, 106.8542523);

        // The title "saksitps.com" is what customInfoView and showConfirmationDarurat compare
        // against to recognise this marker.
        mMap.addMarker(new MarkerOptions().position(defaultLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_tawuran_small))
                .title("saksitps.com").snippet("SAKSI TPS - EXAMPLE ORG - JAKARTA\nINFORMASI SAKSI TPS (PILKADA, PILEG, PILPRES)\nWebsite: www.pollapp.example\nEmail: info@pollapp.example\nTelp: 021 000 0000\n"));

        // The new model has no station id, so it never matches a station lookup; nextInt can
        // return a negative number, which ends up as the station number text.
        defTPSModel = new TpsVote();
        defTPSModel.setNoTps("" + (new Random()).nextInt());
        defTPSModel.setKeterangan("SAKSI TPS - EXAMPLE ORG - JAKARTA\nINFORMASI SAKSI TPS (PILKADA, PILEG, PILPRES)\nWebsite: www.pollapp.example\nEmail: info@pollapp.example\nTelp: 021 000 0000\n");
        defTPSModel.setCategory("SAKSI TPS");
        defTPSModel.setDateCreated(AppUtils.getCurrentDateTime());

        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.setMyLocationEnabled(true);
        mMap.setTrafficEnabled(true);
        mMap.setIndoorEnabled(true);
        mMap.setBuildingsEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);

        // Animate the camera to the default location
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation,
                ZOOM_MAP));

    }

    /**
     * Rebuilds the four parallel election arrays from the stored list; if the stored value is five
     * characters or shorter, not a JSON array, or an empty array, the earlier arrays stay as they
     * were.
     */
    void loadDataPemilu() {
        String resp = PrefsStore.getPemilu(MainActivity.this);
        try {
            if (resp.length() > 5) {
                JSONArray jo = new JSONArray(resp);
                if (jo.length() > 0) {
                    // All four arrays are replaced at the same length so index i stays aligned; if
                    // parsing fails at entry i, entries from i on stay null.
                    pemilus = new CharSequence[jo.length()];
                    id_pemilus = new CharSequence[jo.length()];
                    priod_pemilus = new CharSequence[jo.length()];
                    tipe_pemilus = new CharSequence[jo.length()];

                    for (int i = 0; i < jo.length(); i++) {
                        Election em = Election.fromJson(jo.getJSONObject(i).toString());
                        pemilus[i] = em.getElectionName();
                        id_pemilus[i] = em.getElectionId();
                        priod_pemilus[i] = em.getPeriod();
                        tipe_pemilus[i] = "" + em.getType();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    LoadAreaDataTask loadAreaDataTask;

    /**
     * Restarts LoadAreaDataTask, which stores the candidates of the election chosen now.
     */
    void loadAreaData() {
        // Cancelling first keeps only one area task running when the election is changed quickly.
        if(loadAreaDataTask!=null)
            loadAreaDataTask.cancel(true);

        loadAreaDataTask = new LoadAreaDataTask(this);
        loadAreaDataTask.execute();
    }

    LoadLocationTask loadLocationTask;

    /**
     * Appends the first stored election's name, period and description to the running text, adding
     * the winner only when its text is longer than three characters.
     */
    void setRunningText() {
        try {
            String resp = PrefsStore.getPemilu(MainActivity.this);
            if (resp.length() > 5) {
                JSONArray jo = new JSONArray(resp);
                if (jo.length() > 0) {
                    Election em = Election.fromJson(jo.getJSONObject(0).toString());

                    String winner = "";
                    if (em.getWinner() != null && em.getWinner().length() > 3) {
                        winner = " PEMENANG " + em.getWinner();
                    }
                    String KET = em.getDescription();
                    runningText.setText("" + runText + " [" + em.getElectionName() + " " + em.getPeriod() + "] " + KET
                            + winner + " " + "PollApp.example");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds all markers from the stored witness and station responses, clearing the map and
     * moving the camera to the data, or falling back to the default marker when there is no
     * witness response.
     */
    void loadDataSharedAsyn() {
        try {
            // Both lists are replaced before any parsing, so the marker lookups never find records
            // from an earlier load.
            saksis = new ArrayList();
            tpss = new ArrayList();
            String resp = PrefsStore.getResponseSaksi(MainActivity.this);
            AppUtils.log("resp [loadDataSharedAsyn]: " + resp);

            // A witness response of five characters or fewer means no data: the else branch shows
            // the default marker and the station response is not read at all.
            if (resp.length() > 5) {
                try {
                    JSONArray jArray = new JSONArray(resp);
                    if (jArray.length() > 0) {
                        for (int i = 0; i < jArray.length(); i++) {
                            Saksi saksi = Saksi.fromJson(jArray.getJSONObject(i)
                                    .toString());
                            saksis.add(saksi);
                        }
                    }

                    AppUtils.log("saksis size: " + saksis.size());
                    if (saksis.size() > 0 ) {
                        // Cleared only once at least one witness parsed, so a failed or empty
                        // witness list leaves the current markers in place for now.
                        mMap.clear();

                        for (int i = 0; i < saksis.size(); i++) {
                            Saksi em = (Saksi)saksis.get(i);
                            AppUtils.log("em.getLatitude(): " + em.getLatitude());
                            // The coordinate string must be longer than five characters;
                            // "-6.27,106.85" splits on the comma into latitude -6.27 and longitude
                            // 106.85.
                            if (em.getLatitude() != null
                                    && em.getLatitude().length() > 5) {

                                double lat = Double.parseDouble(em.getLatitude().split(",")[0]);
                                double longt = Double.parseDouble(em.getLatitude().split(",")[1]);
                                LatLng saksiPosition = new LatLng(lat, longt);
                                MarkerOptions saksiMarker = new MarkerOptions()
                                        .position(saksiPosition)
                                        .title("" + em.getIdSaksi() + "#" + em.getNamaSaksi())
                                        .snippet(
                                                "" + em.getAlamat() + "\n" + "Kel "
                                                        + em.getNamaKelurahan() + "\nNo HP: " + em.getNoHp());
                                saksiMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_tawuran_small));
                                mMap.addMarker(saksiMarker);

                            }
                        }

                        saksiModel = (Saksi) saksis.get(0);

                        if (saksiModel.getIdSaksi() != null) {
                            // The first entry's coordinate is parsed without the length check
                            // above. If it is missing, the exception is caught below and no
                            // camera move happens for saksis.
                            double lat = Double.parseDouble(saksiModel.getLatitude().split(",")[0]);
                            double longt = Double.parseDouble(saksiModel.getLatitude().split(",")[1]);
                            LatLng saksiPosition = new LatLng(lat, longt);
                            mMap.animateCamera(CameraUpdateFactory
                                    .newLatLngZoom(saksiPosition, ZOOM_MAP));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A separate try block, so a failure while handling witnesses does not stop
                // station markers from being added.
                try {
                    String respTPS = PrefsStore.getResponseTps(MainActivity.this);
                    JSONArray tpsArray = new JSONArray(respTPS);
                    if (tpsArray.length() > 0) {
                        for (int i = 0; i < tpsArray.length(); i++) {
                            TpsVote tps = TpsVote.fromJson(tpsArray.getJSONObject(i)
                                    .toString());
                            tpss.add(tps);
                        }
                    }
                    AppUtils.log("tpss.size(): " + tpss.size());

                    // The map is cleared here only when no witnesses were loaded, so witness and
                    // station markers end up on the map together.
                    if (tpss.size() > 0 && saksis.size() < 1) {
                        mMap.clear();
                    }
                    if (tpss.size() > 0) {

                        for (int i = 0; i < tpss.size(); i++) {
                            TpsVote em = (TpsVote) tpss.get(i);
                            AppUtils.log("em.getLatitude(): " + em.getLatitude());
                            if (em.getLatitude() != null
                                    && em.getLatitude().length() > 5) {

                                double lat = Double.parseDouble(em.getLatitude().split(",")[0]);
                                double longt = Double.parseDouble(em.getLatitude().split(",")[1]);
                                LatLng tpsPosition = new LatLng(lat, longt);
                                // Total votes are the sum of new, valid and invalid votes, for
                                // example 10 + 200 + 5 = 215.
                                int totsuara = em.getSuaraBaru() + em.getSuaraSah() + em.getSuaraTidakSah();
                                String desc = "Kec. " + em.getNamaKecamatan() + " Kota " + em.getNamaKota() + " " + em.getNamaProvinsi()
                                        + "\n"
                                        + "Suara SAH "
                                        + AppUtils.formatNumber(em.getSuaraSah())
                                        + "\n"
                                        + "Suara BARU "
                                        + AppUtils.formatNumber(em.getSuaraBaru())
                                        + "\n"
                                        + "Suara TIDAK SAH "
                                        + AppUtils.formatNumber(em.getSuaraTidakSah())
                                        + "\n"
                                        + "Total Suara "
                                        + AppUtils.formatNumber(totsuara)
                                        + "\n"
                                        + "Total Pemilih "
                                        + AppUtils.formatNumber(em.getTotalPemilih())
                                        + "\n"
                                        + "\n"
                                        + em.getKeterangan()
                                        + "\n...";

                                MarkerOptions tpsMarker = new MarkerOptions()
                                        .position(tpsPosition)
                                        .title("" + em.getIdTps() + "#" + em.getNoTps())
                                        .snippet("" + desc);
                                tpsMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_kebakaran_small));
                                mMap.addMarker(tpsMarker);
                            }
                        }

                        // The first station becomes the dialog model, and its camera move starts
                        // after the witness move, so with both lists filled the view settles on
                        // this station.
                        defTPSModel = (TpsVote) tpss.get(0);

                        if (defTPSModel.getIdTps() != null) {
                            double lat = Double.parseDouble(defTPSModel.getLatitude().split(",")[0]);
                            double longt = Double.parseDouble(defTPSModel.getLatitude().split(",")[1]);
                            LatLng tpsPosition = new LatLng(lat, longt);

                            mMap.animateCamera(CameraUpdateFactory
                                    .newLatLngZoom(tpsPosition, ZOOM_MAP));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Clearing before setMapVariables keeps the default marker as the only marker on
                // the map.
                mMap.clear();
                setMapVariables();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the first witness whose id matches ignoring case, or a new empty Saksi when none
     * does; callers test the result's id to tell the two apart.
     */
    Saksi getSaksiFromMarker(String idSaksi) {
        Saksi emSaksi = new Saksi();
        for (int i = 0; i < saksis.size(); i++) {
            if (((Saksi) saksis.get(i)).getIdSaksi().equalsIgnoreCase(idSaksi)) {
                emSaksi = (Saksi) saksis.get(i);
                break;
            }
        }
        return emSaksi;
    }

    /**
     * Both the id and the station number must match ignoring case; on no match a new empty TpsVote
     * is returned.
     */
    TpsVote getTPSFromMarker(String idTps, String noTps) {
        TpsVote emTPS = new TpsVote();
        for (int i = 0; i < tpss.size(); i++) {
            if (((TpsVote) tpss.get(i)).getIdTps().equalsIgnoreCase(idTps) && ((TpsVote) tpss.get(i)).getNoTps().equalsIgnoreCase(noTps)) {
                emTPS = (TpsVote) tpss.get(i);
                break;
            }
        }
        return emTPS;
    }

    /**
     * Places one marker at a fixed sample point with the launcher icon and moves the camera there
     * without animation.
     */
    void setVariableMap() {
        LatLng sampleLocation = new LatLng(17.385044, 78.486671);
        MarkerOptions marker = new MarkerOptions().position(sampleLocation)
                .title("Hello Maps");

        // Changing marker icon

        marker.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_launcher));
        mMap.addMarker(marker);

        mMap.moveCamera(CameraUpdateFactory.newLatLng(sampleLocation));
    }

    public void showConfirmation() {
        // Asks before logging out; only "Ya" runs LogoutClickListener, and "Tidak" just closes the
        // dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AppTheme_Light_Dialog2);
        builder.setMessage("Anda yakin ingin logout/keluar system?");
        builder.setCancelable(true);
        builder.setPositiveButton("Ya", new LogoutClickListener(this));
        builder.setNegativeButton("Tidak", null);
        builder.create().show();
    }

    /**
     * Opens the station dialog for whatever defTPSModel holds at the time, which depends on the
     * last info window shown or the last map load.
     */
    void showConfirmationDarurat() {

        AppUtils.log("showConfirmationDarurat() emergency: " + defTPSModel.getIdTps());
        AppUtils.log("showConfirmationDarurat() kategori: " + defTPSModel.getCategory());
        dialogForm = new Dialog(MainActivity.this,
                R.style.AppTheme_Light_Dialog3);
        dialogForm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogForm.setContentView(R.layout.confirm_darurat);
        // The dialog's inputs are kept in activity fields rather than locals, so they remain
        // reachable from the activity after this method returns.
        pinBayar = (EditText) dialogForm.findViewById(R.id.pin);
        descDialog = (EditText) dialogForm.findViewById(R.id.desc);
        radShare = (RadioButton) dialogForm.findViewById(R.id.radioShare);
        radCancel = (RadioButton) dialogForm.findViewById(R.id.radioCancel);
        radDone = (RadioButton) dialogForm.findViewById(R.id.radioDone);
        radSpam = (RadioButton) dialogForm.findViewById(R.id.radioSpam);

        btnSubmit = (Button) dialogForm.findViewById(R.id.btnDaftar);
        btnClose = (Button) dialogForm.findViewById(R.id.btnTutup);
        btnCall = (Button) dialogForm.findViewById(R.id.btnCall);

        // Title
        TextView title = (TextView) dialogForm.findViewById(R.id.title);

        // The default marker's model has its category set to "saksitps.com" by customInfoView, so
        // its dialog shows only the organisation title and no submit button.
        if (defTPSModel.getCategory().equalsIgnoreCase("saksitps.com")) {
            btnSubmit.setVisibility(View.GONE);
            title.setText("EXAMPLE ORG");
        }
        btnSubmit.setOnClickListener(new SubmitClickListener(this));

        btnClose.setOnClickListener(new DismissDialogClickListener(this));

        // Hidden every time, so its listener is set but cannot be reached from this dialog.
        btnCall.setVisibility(View.GONE);
        btnCall.setOnClickListener(new CloseDialogClickListener(this));

        dialogForm.show();
    }

    /**
     * Not cancelable, so the only way out is the close button handled by ExitClickListener.
     */
    public void showConfirmationOnly(String value) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AppTheme_Light_Dialog);
        builder.setMessage("" + value);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.close, new ExitClickListener(this));
        builder.create().show();
    }

    public void showConfirmationService(String value) {

        // Stored login, member, admin and credential values are blanked before the dialog is
        // shown, so they are already cleared whether or not the user presses close.
        PrefsStore.setStatus(MainActivity.this, "0");
        PrefsStore.setLock(MainActivity.this, "0");
        PrefsStore.setResponseUserlogin(MainActivity.this, "");
        PrefsStore.setResponseMember(MainActivity.this, "");
        PrefsStore.setTipeadmin(MainActivity.this, "");
        PrefsStore.setName(MainActivity.this, "");
        PrefsStore.setPassword(MainActivity.this, "");
        PrefsStore.setPin(MainActivity.this, "");
        PrefsStore.setMultidataApi(MainActivity.this, "");
        PrefsStore.setResponseMemberMulti(MainActivity.this, "");

        // Not cancelable, so the dialog only ends through RestartClickListener.
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AppTheme_Light_Dialog);
        builder.setMessage("" + value);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.close, new RestartClickListener(this));
        builder.create().show();
    }

    /**
     * Plain information dialog with a title and one close button; it is also the display used by
     * showNoTelpPenting.
     */
    public void showDetilInformation(String value) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AppTheme_Light_Dialog);
        builder.setTitle(R.string.information);
        builder.setMessage("" + value);
        builder.setNegativeButton(R.string.close, new CancelDialogListener(this));
        builder.create().show();
    }

    void showDialogChoicePemilu() {
        // The list is read again here, since the sync service may have stored a new one.
        loadDataPemilu();

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AppTheme_Light_Dialog2);
        builder.setTitle("Pilihan Pemilihan");
        // Item 0 is always preselected, whatever election is currently chosen, and
        // PemiluChoiceListener receives an index into the parallel election arrays.
        builder.setSingleChoiceItems(pemilus, 0, new PemiluChoiceListener(this));
        builder.show();
    }

    void showDialogChoose() {
        final Dialog dialog = new Dialog(MainActivity.this, R.style.AppTheme_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.choose_action);
        // Title
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText("PILIHAN");

        ListView listview = (ListView) dialog.findViewById(R.id.listview);
        // The same array is passed to MenuItemClickListener, so changing the labels or their order
        // here changes what the listener receives.
        String[] items = new String[]{"PEMILIHAN", "UPLOAD DATA TPS",
                "DAFTAR SUARA TPS",
                "PROFIL",
                "LOGOUT",
                "TUTUP"};
        ArrayAdapter<String> adapter = new ArrayAdapter(MainActivity.this, R.layout.item_choose,
                R.id.title, items);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new MenuItemClickListener(this, items, dialog));

        // Button daftar
        Button btnDaftar = (Button) dialog.findViewById(R.id.btnDaftar);
        btnDaftar.setOnClickListener(new DismissDialogOnClickListener(this, dialog));

        // Button tutup
        Button btnTutup = (Button) dialog.findViewById(R.id.btnTutup);
        btnTutup.setOnClickListener(new CloseDialogOnClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Builds a fixed text list of phone numbers and shows it through showDetilInformation.
     */
    void showNoTelpPenting() {

        String nupel = "Nomor Telepon Penting : \n" +
                "1.  Polisi : 110\n" +
                "2.  Ambulan : 118 dan 119\n" +
                "3.  Badan Search and Rescue Nasional  : 115\n" +
                "4.  Posko Bencana Alam : 129\n" +
                "5.  Perusahaan Listrik Negara (PLN) : 123\n" +
                "6.  Pemadam kebakaran : 113 dan 1131\n" +
                "7.  Nomor Darurat Telepon Selular dan Satelit : 112\n" +
                "8.  Palang Merah Indonesia (PMI) : 021-4207051\n" +
                "9.  Keracunan : 021 (4250767) atau 021 (4227875)\n" +
                "10. Pencegahan Bunuh Diri : (021)7256526, (021) 7257826, (021) 7221810\n" +
                "11. Posko Kewaspadaan Nasional : 122\n" +
                "12. Konseling Masalah Kejiwaan Direktorat Bina Pelayanan Kesehatan Jiwa Kemenkes RI : Hotline 500-545";
        showDetilInformation(nupel);
    }

    /**
     * Restarts the sync timer: any earlier Timer is cancelled first so only one schedule is
     * active.
     */
    public void timerService() {
        AppUtils.log("Datetime log: " + AppUtils.getCurrentDateTime());
        if (timerService != null)
            timerService.cancel();

        timerService = new Timer();
        // The task first runs 5000 ms after scheduling and then every 2 * 60000 = 120000 ms, on
        // the Timer's own background thread rather than the UI thread.
        timerService.schedule(new SyncTimerTask(this), 5000, 2 * 60000);
    }
}
