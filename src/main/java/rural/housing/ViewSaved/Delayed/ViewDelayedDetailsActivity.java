/*
 * onCreate builds a read-only screen. The beneficiary id from the shared ViewDetailsObject keys a
 * DataBaseHelper lookup of the saved delayed-inspection row, whose fields fill the header labels
 * and three image slots. A map of answer texts is then built from the offline questions, and each
 * saved answer id is swapped for its text before the list goes to an inline ArrayAdapter. The
 * drawer and the cancel button are the only actions.
 */
package rural.housing.ViewSaved.Delayed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.ImageProcess;

/**
 * Shows the delayed inspection saved on the device for the beneficiary in ViewDetailsObject: the
 * BeneDelayedInspectionDetail row with its photos, and the saved answers (answer text from the
 * downloaded question list where it is there, else the answer id).
 */
public class ViewDelayedDetailsActivity extends AppCompatActivity implements Constants {
    private CustomTextview beneNameTextView, inspDateTextView, inspLevelTextView, latitudeTextView, longitudeTextView, accuracyTextView, deviationTextView;
    private ImageView imageViewNavigation;
    private ListView answerListView;
    private Button cancelButton;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle actionBarDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_delayed_details);
        beneNameTextView = findViewById(R.id.textViewHead);
        inspDateTextView = findViewById(R.id.textViewInspDate);
        inspLevelTextView = findViewById(R.id.textViewInspLevel);
        latitudeTextView = findViewById(R.id.textViewLatitude);
        longitudeTextView = findViewById(R.id.textViewLongitude);
        accuracyTextView = findViewById(R.id.textViewAccuracy);
        deviationTextView = findViewById(R.id.textViewDeviationSa);
        // The slot order matches imageOne, imageTwo and imageThree in the images array below.
        ImageView[] imageViews = {findViewById(R.id.imageView1), findViewById(R.id.imageView2), findViewById(R.id.imageView3)};
        answerListView = findViewById(R.id.listView);
        cancelButton = findViewById(R.id.buttonCancel);
        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        imageViewNavigation = findViewById(R.id.imageViewNavigation);

        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        CommonMethods.populateNavigationDrawer(this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        DataBaseHelper db = new DataBaseHelper(this);
        HashMap<String, String> hashMap = AwaasApp.getViewDetailsObject().getHashMap();
        // ViewDetailsObject must already hold a beneficiary_id, because the header, the saved row
        // and the answers are all looked up by it.
        HashMap<String, String> dbHashMap = db.getDelayedSavedBeneDetails(hashMap.get("beneficiary_id"));
        String name = dbHashMap.get("beneficiary_name");
        // A null, empty or literal "null" name shows only the beneficiary id. Otherwise the
        // camel-cased name, a slash and the id are shown.
        if (name != null && !name.isEmpty() && !name.equals("null")) {
            beneNameTextView.setText(CommonMethods.convertToCamelCase(name) + "/ " + hashMap.get("beneficiary_id"));
        } else {
            beneNameTextView.setText(hashMap.get("beneficiary_id"));
        }
        // Each value is prefixed with ": ", and a missing key shows as ": null" because string
        // concatenation renders null that way.
        inspDateTextView.setText(": " + dbHashMap.get("inspection_date"));
        inspLevelTextView.setText(": " + dbHashMap.get("house_status_name") + " (" + dbHashMap.get("house_status_code") + ")");
        latitudeTextView.setText(": " + dbHashMap.get("Latitude"));
        longitudeTextView.setText(": " + dbHashMap.get("Longitude"));
        accuracyTextView.setText(": " + dbHashMap.get("accuracy"));
        deviationTextView.setText(": " + dbHashMap.get("deviation"));
        String[] images = {dbHashMap.get("imageOne"), dbHashMap.get("imageTwo"), dbHashMap.get("imageThree")};
        for (int i = 0; i < 3; i++) {
            // The same null, empty or "null" test as for the name; such slots show the no_image
            // drawable.
            if (images[i] == null || images[i].isEmpty() || images[i].equals("null")) {
                imageViews[i].setImageResource(R.drawable.no_image);
            } else {
                // Line breaks are stripped before decoding. If decode returns null,
                // setImageBitmap(null) leaves the slot blank.
                imageViews[i].setImageBitmap(ImageProcess.decode(images[i].replace("\n", "")));
            }
        }

        // Answer texts by "questionId-answerId" from the downloaded questions.
        HashMap<String, String> answerTexts = new HashMap<>();
        // If a question's answerList fails to parse, the rest of that question is skipped, but
        // answers already added from it stay in the map and the loop moves on to the next
        // question.
        for (HashMap<String, String> question : db.getOfflineQuestions(db.getOfflineQuestionIds())) {
            try {
                JSONArray answers = new JSONArray(question.get("answerList"));
                for (int i = 0; i < answers.length(); i++) {
                    JSONObject answer = answers.getJSONObject(i);
                    // The key joins question id and Ansid, e.g. question 5 with Ansid 2 gives
                    // "5-2", so answer ids that repeat across questions stay apart. A repeated key
                    // keeps the last text.
                    answerTexts.put(question.get("questionId") + "-" + answer.getString("Ansid"), answer.getString("Answer"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Answers are fetched for the inspection level and beneficiary shown in the header.
        ArrayList<HashMap<String, String>> answerList = db.getAnswers(dbHashMap.get("house_status_code"), hashMap.get("beneficiary_id"));
        for (HashMap<String, String> answer : answerList) {
            String text = answerTexts.get(answer.get("questionId") + "-" + answer.get("answer"));
            if (text != null) {
                // The maps are changed in place, so the adapter below shows the replaced texts.
                answer.put("answer", text);
            }
        }
        // getView is overridden, so the default binding of the row layout is bypassed and each row
        // is filled by hand.
        answerListView.setAdapter(new ArrayAdapter<HashMap<String, String>>(this, R.layout.list_delayed_questions_saved, answerList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_delayed_questions_saved, parent, false);
                }
                // Rows are numbered from 1, so the first row reads "1: " followed by its question.
                HashMap<String, String> answer = getItem(position);
                ((CustomTextview) convertView.findViewById(R.id.textView)).setText((position + 1) + ": " + answer.get("question"));
                ((TextView) convertView.findViewById(R.id.radioGroup)).setText(answer.get("answer"));
                return convertView;
            }
        });
    }
}
