/*
 * Lets the user look up a transfer by either an FTO number or a PFMS id, but never both, and then
 * opens the tracking screen. Each field has a text watcher that disables the other field while it
 * holds text. On submit, the one filled value is checked with the matching CommonMethods
 * validator. It is then packed into a JSON request and stored on the shared object returned by
 * AwaasApp.getFtoObject(), which FTOTrackingActivity reads when it starts. In onResume the
 * activity compares a static language index with CommonMethods and relaunches itself when they
 * differ.
 */
package rural.housing.FtoLogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import org.json.JSONException;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CommonMethods;

public class FTOLoginActivity extends AppCompatActivity implements Constants {
    EditText FTOEditText, PFMSEditText;
    Button submitButton, cancelButton;
    /**
     * Static, so it outlives any one instance. onResume updates it before relaunching, so the new
     * instance finds the two indexes equal and does not relaunch again. Starts at 1, the index
     * that onResume maps to "en".
     */
    public static int oldLanguage = 1;
    /**
     * Side Navigation Drawer variables
     **/
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    /**
     * Handed to populateNavigationDrawer while still null. Java passes the reference by value, so
     * that call cannot assign this field.
     */
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ImageView navigationImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ftologin);
        submitButton = (Button) findViewById(R.id.buttonSubmit);
        // The button with id buttonRecapture acts as cancel. Its click handler below only finishes
        // this activity.
        cancelButton = (Button) findViewById(R.id.buttonRecapture);
        drawerListView = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        FTOEditText = (EditText) findViewById(R.id.editTextFTO);
        PFMSEditText = (EditText) findViewById(R.id.editTextPFMS);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing drops this screen and returns to whatever activity lies beneath it in
                // the back stack.
                FTOLoginActivity.this.finish();
            }
        });
        navigationImageView = (ImageView) findViewById(R.id.imageViewNavigation);
        navigationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        /* Populate Side Navigation Drawer by default **/
        CommonMethods.populateNavigationDrawer(this, drawerLayout, drawerListView, actionBarDrawerToggle, getApplicationContext());

        // Both editor-action listeners hide the soft keyboard on any IME action. Returning false
        // leaves the action unconsumed, so the platform's default handling still runs afterwards.
        PFMSEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager inputManager = (InputMethodManager) FTOLoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(FTOLoginActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
        FTOEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager inputManager = (InputMethodManager) FTOLoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(FTOLoginActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
        // The two watchers keep the fields mutually exclusive. Typing "1" into the FTO field
        // disables the PFMS field, and deleting it enables that field again. They also fire on the
        // setText("") calls made at submit, so both fields end up enabled after a successful
        // lookup.
        FTOEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (FTOEditText.getText().length() > 0) {
                    PFMSEditText.setEnabled(false);
                } else {
                    PFMSEditText.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        PFMSEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PFMSEditText.getText().length() > 0) {
                    FTOEditText.setEnabled(false);
                } else {
                    FTOEditText.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // There are four cases of empty and non-empty input. Both empty puts an error on the FTO
        // field. Exactly one filled is validated and, if valid, sent on. Both filled matches no
        // branch, so the click does nothing; the watchers above normally keep that state from
        // arising.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                String ftoNumber = FTOEditText.getText().toString();
                String pfmsID = PFMSEditText.getText().toString();

                if (ftoNumber.equals("") && pfmsID.equals("")) {
                    FTOEditText.requestFocus();
                    FTOEditText.setError(getString(R.string.enter_fto));

                } else if (!ftoNumber.isEmpty() && pfmsID.isEmpty()) {

                    // Only a value accepted by isValidFtoNumber builds a request. A rejected value
                    // shows invalid_fto on the field and stays on this screen.
                    if (CommonMethods.isValidFtoNumber(ftoNumber)) {
                        try {
                            // The entered value always goes under "FtoId". "FtoOrPfms" says which
                            // kind it is, here "fto_no", and "TypeofDetailRequired" is "A" in both
                            // branches.
                            jsonObject.put("FtoId", ftoNumber);
                            jsonObject.put("FtoOrPfms", "fto_no");
                            jsonObject.put("TypeofDetailRequired", "A");
                            // The fields are cleared before navigating, so coming back shows an
                            // empty form with both fields enabled again.
                            FTOEditText.setText("");
                            PFMSEditText.setText("");
                            // The request travels through the shared AwaasApp object, not Intent
                            // extras. It must be stored before startActivity, because
                            // FTOTrackingActivity reads it in onCreate.
                            AwaasApp.getFtoObject().setJson(jsonObject.toString());
                            Intent intent = new Intent(getApplicationContext(), FTOTrackingActivity.class);
                            startActivity(intent);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        FTOEditText.requestFocus();
                        FTOEditText.setError(getString(R.string.invalid_fto));
                    }
                } else if (ftoNumber.isEmpty() && !pfmsID.isEmpty()) {
                    // The PFMS id takes the same path as the FTO branch. It goes under the same
                    // "FtoId" key, with "FtoOrPfms" set to "UniqueMessageId" instead.
                    if (CommonMethods.isValidPfmsId(pfmsID)) {
                        try {
                            jsonObject.put("FtoId", pfmsID);
                            jsonObject.put("FtoOrPfms", "UniqueMessageId");
                            jsonObject.put("TypeofDetailRequired", "A");
                            FTOEditText.setText("");
                            PFMSEditText.setText("");
                            AwaasApp.getFtoObject().setJson(jsonObject.toString());
                            Intent intent = new Intent(getApplicationContext(), FTOTrackingActivity.class);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        PFMSEditText.requestFocus();
                        PFMSEditText.setError(getString(R.string.invalid_pfms));
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Index 1 selects "en" and any other index selects "hi". After the locale is set, a new
        // instance of this class is started and this one finished, so the layout is inflated again
        // with the new locale's strings.
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            if (CommonMethods.selectedLaguageRadioIndex == 1) {
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());
            }
            Intent refresh = new Intent(getApplicationContext(), this.getClass());
            // setFlags replaces any existing flags and addFlags then adds to them, so the intent
            // carries both FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_NEW_TASK.
            refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            refresh.setAction(Intent.ACTION_MAIN);
            refresh.addCategory(Intent.CATEGORY_LAUNCHER);
            refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(refresh);
            this.finish();
        }
    }
}
