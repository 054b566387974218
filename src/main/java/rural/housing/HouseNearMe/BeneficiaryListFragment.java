/*
 * Reads its rows from AwaasApp's house-near-me object when the view is created, so the rows must
 * be stored there before this tab is built. A tap copies the row's map into AwaasApp's
 * beneficiary-details-tabs object and starts BeneficiaryDetailTabsActivity, which reads the
 * beneficiary from that object.
 */
package rural.housing.HouseNearMe;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.InspectorLogin.BeneficiaryDetail.BeneficiaryDetailTabsActivity;
import rural.housing.R;

/**
 * List tab of the houses near me; a row tap opens that beneficiary's detail tabs.
 */
public class BeneficiaryListFragment extends Fragment implements Constants {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beneficiary_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        // The adapter holds the shared list, and getItem returns the row map used below.
        final BeneficiaryListAdapter adapter = new BeneficiaryListAdapter(getContext(), AwaasApp.getHouseNearMeObject().getArrayList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The row is copied into a new map, so changes made to the map through the tabs
                // object leave the row in the shared near-me list untouched.
                AwaasApp.getBeneficiaryDetailsTabsObject().setHashMap(new HashMap<>(adapter.getItem(position)));
                startActivity(new Intent(getContext(), BeneficiaryDetailTabsActivity.class));
            }
        });
        return view;
    }
}
