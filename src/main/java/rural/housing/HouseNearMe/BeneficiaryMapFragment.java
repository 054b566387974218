/*
 * Shows each listed house that has numeric coordinates as a marker on a Google Map, plus a marker
 * for the phone's last known position. onCreateView takes the list from AwaasApp's house-near-me
 * holder and asks the child SupportMapFragment for its map. onMapReady runs once the map exists,
 * after arrayList has been set. Tapping a house marker's info window stores its id and name in the
 * beneficiary-details holder and opens BeneficiaryDetailTabsActivity.
 */
package rural.housing.HouseNearMe;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.InspectorLogin.BeneficiaryDetail.BeneficiaryDetailTabsActivity;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.GlobalLocationService;

public class BeneficiaryMapFragment extends Fragment implements Constants, OnMapReadyCallback {

    private GoogleMap googleMap;
    ArrayList<HashMap<String, String>> arrayList;
    /**
     * Filled by updateCurrentLocation from CommonMethods; they stay 0.0 until then.
     */
    double current_latitude = 0.0, current_longitude = 0.0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_beneficiary_map, container, false);
        // Read once per view creation; onMapReady iterates this same reference.
        arrayList = AwaasApp.getHouseNearMeObject().getArrayList();

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);


        return v;
    }


    @Override
    public void onMapReady(GoogleMap mGoogleMap) {
        googleMap = mGoogleMap;
        for (HashMap<String, String> map : arrayList) {
            MarkerOptions options = new MarkerOptions();
            // A house without parseable Latitude and Longitude gets no marker.
            LatLng latLng;
            try {
                // parseDouble throws NullPointerException for a missing key and
                // NumberFormatException for text that is not a number; both land in the catch.
                latLng = new LatLng(Double.parseDouble(map.get("Latitude")), Double.parseDouble(map.get("Longitude")));
            } catch (Exception e) {
                continue;
            }
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.location_marker_home);
            options.position(latLng)
                    .icon(icon)
                    .title(map.get("beneficiary_id"))
                    .snippet(map.get("beneficiary_name"));
            googleMap.addMarker(options);

            // The camera is recentred on every marker in turn, so after the loop it rests on the
            // last house that parsed, at zoom level 10.
            CameraUpdate center =
                    CameraUpdateFactory.newLatLng(latLng);
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(10);

            googleMap.moveCamera(center);
            googleMap.animateCamera(zoom);

            // Set again on each pass with the same behaviour, so the last one stays; if no house
            // parsed, none is set.
            googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    // The current-location marker carries this title and is excluded; a house
                    // marker's title is its beneficiary_id.
                    if (!marker.getTitle().equals("Current Location")) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("beneficiary_id", marker.getTitle());
                        hashMap.put("beneficiary_name", marker.getSnippet());
                        // Only the id and name are handed over; the detail screen gets nothing
                        // else from this map.
                        AwaasApp.getBeneficiaryDetailsTabsObject().setHashMap(hashMap);
                        Intent i = new Intent(getContext(), BeneficiaryDetailTabsActivity.class);
                        BeneficiaryMapFragment.this.startActivity(i);
                    }

                }
            });
        }
        // One current-location marker, also when no house is listed.
        updateCurrentLocation();
    }
    private void updateCurrentLocation() {
        Intent i = new Intent(getContext(), GlobalLocationService.class);
        getActivity().startService(i);
        // Read right after starting the service, so these are whatever coordinates CommonMethods
        // holds at this moment, which may come from before this start.
        current_latitude = CommonMethods.latitude;
        current_longitude = CommonMethods.longitude;

        MarkerOptions options = new MarkerOptions();
        LatLng latLng = new LatLng(current_latitude, current_longitude);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.location_marker_1);
        options.position(latLng)
                .title("Current Location")
                .icon(icon);
        googleMap.addMarker(options);
    }
}
