/*
 * Builds six fixed menu rows and maps the tapped position to preference values and a target
 * screen. Login mode is set to "1" on every tap before branching; only the offline audit row then
 * changes it to "0" and opens OfflineSyncActivity. Each inspection row writes its inspection kind
 * (completed, audit or completed_wrong) before starting its screen, while letter distribution
 * leaves the stored kind as it was.
 */
package rural.housing.InspectorLogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import rural.housing.AwaasApp;
import rural.housing.InspectorLogin.UploadData.LetterDistribution.SelectionActivity;
import rural.housing.InspectorLogin.UploadData.UploadCompletedPhoto.UploadCompletedActivity;
import rural.housing.InspectorLogin.wrong_captured_inspection.RecaptureBeneficiaryListActivity;
import rural.housing.R;

/**
 * Online menu for completed houses: completed and audit inspections go to the area screen,
 * wrongly captured houses to their recapture list, and letter distribution to its selection
 * screen. Click positions follow the order the rows are added.
 */
public class CompletedOptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_option);

        // Positions 0 to 5 come from this order, so inserting or moving a row shifts every branch
        // after it.
        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.online_inspection_completed));
        items.add(getString(R.string.online_inspection_audit));
        items.add(getString(R.string.online_recapture_wrong_captured_completed_house));
        items.add(getString(R.string.letter_distribution));
        items.add(getString(R.string.offline_inspection_audit));
        items.add(getString(R.string.upload_audit_offline));

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new InspectorDashboardAdapter(this, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Written for every row, including letter distribution and upload, before any
                // branch runs.
                AwaasApp.getPreferenceManager().setLoginMode("1");
                if (position == 0) {
                    AwaasApp.getPreferenceManager().setInspection("completed");
                    startActivity(new Intent(getApplicationContext(), VillagePanchayatActivity.class));
                } else if (position == 1) {
                    AwaasApp.getPreferenceManager().setInspection("audit");
                    startActivity(new Intent(getApplicationContext(), VillagePanchayatActivity.class));
                } else if (position == 2) {
                    AwaasApp.getPreferenceManager().setInspection("completed_wrong");
                    startActivity(new Intent(getApplicationContext(), RecaptureBeneficiaryListActivity.class));
                } else if (position == 3) {
                    startActivity(new Intent(getApplicationContext(), SelectionActivity.class));
                } else if (position == 4) {
                    AwaasApp.getPreferenceManager().setInspection("audit");
                    // Overrides the "1" set above, so the offline sync screen starts in login mode
                    // "0".
                    AwaasApp.getPreferenceManager().setLoginMode("0");
                    startActivity(new Intent(getApplicationContext(), OfflineSyncActivity.class));
                } else {
                    AwaasApp.getPreferenceManager().setInspection("audit");
                    startActivity(new Intent(getApplicationContext(), UploadCompletedActivity.class));
                }
            }
        });
    }
}
