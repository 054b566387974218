/*
 * Android screen that loads per-state housing progress figures from the "GraphData" web service,
 * adds them into overall totals, and draws the totals as a pie chart and a bar chart. A spinner
 * filled from the bundled States.json lets the user redraw both charts for a single state.
 * onCreate binds the views, starts the asynchronous load in getData, then fills the spinner. The
 * success callback stores one string map per response row in arrayList and adds each row into the
 * final* totals. The spinner handler matches the chosen state's "id" against those maps'
 * "stateCode" values and rebuilds the shared entries, barEntries and barEntryLabels lists that
 * both charts read.
 */
package rural.housing.Dashboard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.WebServiceCall;

public class DashboardActivity extends AppCompatActivity implements Constants {

    /**
     * Six colours applied in order by entry index, one per bar category; the pie has four entries,
     * so it uses the first four.
     */
    public static final int[] COLORFUL_COLORS = {Color.rgb(193, 37, 82), Color.rgb(255, 102, 0), Color.rgb(245, 199, 0), Color.rgb(106, 150, 31), Color.rgb(179, 100, 53), Color.rgb(0, 0, 255)};

    KProgressHUD kProgressHUD;
    /**
     * Running totals over every row of the response; they start at zero and only the success
     * callback adds to them, and getData runs once per activity instance, from onCreate.
     */
    int finalMordTarget = 0;
    int finalFirstInstallment = 0;
    int finalSecondInstallment = 0;
    int finalThirdInstallment = 0;
    int finalCompleted = 0;
    int finalSanctioned = 0;
    int finalAccVerified = 0;

    /**
     * Parsed States.json, kept so the spinner's click handler can look up a state's id from its
     * display name.
     */
    JSONArray stateJsonArray;
    MaterialBetterSpinner stateSpinner;
    ArrayList<String> stateArrayList = new ArrayList<>();
    /**
     * One map per response row, with every figure stored as a decimal string under keys such as
     * "stateCode" and "firstInstallment"; the spinner handler parses them back with
     * Integer.parseInt.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();

    PieChart pieChart;
    /**
     * Pie values: four entries, for the three installments and completed, indexed 0 to 3.
     */
    ArrayList<Entry> entries;
    /**
     * Bar values: six entries indexed 0 to 5, in the same order as the labels in barEntryLabels.
     */
    List<BarEntry> barEntries;
    PieDataSet pieDataSet;
    PieData pieData;
    /**
     * Shared x labels for both charts; the pie uses only the first four, by x index.
     */
    ArrayList<String> barEntryLabels;
    BarChart barChart;
    BarDataSet barDataSet;
    BarData barData;
    private ImageView navigationImageView;
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Static, so it survives the activity restart triggered in onResume; 1 selects English there
     * and any other index selects Hindi.
     */
    public static int oldLanguage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        pieChart = (PieChart) findViewById(R.id.chart1);
        barChart = (BarChart) findViewById(R.id.chart2);
        stateSpinner = (MaterialBetterSpinner) findViewById(R.id.spinner);
        drawerListView = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationImageView = (ImageView) findViewById(R.id.imageViewNavigation);
        entries = new ArrayList<>();
        barEntries = new ArrayList<>();
        barEntryLabels = new ArrayList<>();
        // The request is asynchronous, so the spinner can be ready before arrayList is filled; a
        // selection made before the response arrives finds no matching map and leaves the charts
        // unchanged.
        getData();
        populateStateSpinner();
        navigationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        CommonMethods.populateNavigationDrawer(DashboardActivity.this, drawerLayout, drawerListView,
                actionBarDrawerToggle, getApplicationContext());
    }

    private void populateStateSpinner() {
        // Clearing first keeps repeated calls from listing the states twice.
        stateArrayList.clear();
        stateSpinner.setFocusableInTouchMode(true);
        // If the asset fails to load or parse, the exception is only printed and the spinner shows
        // whatever names were read before the failure.
        try {
            stateJsonArray = new JSONArray(CommonMethods.loadJSONFromAsset(getApplicationContext(), "States.json"));
            for (int i = 0; i < stateJsonArray.length(); i++) {
                JSONObject jsonObject = stateJsonArray.getJSONObject(i);
                stateArrayList.add(jsonObject.getString("name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorting case-insensitively puts the display order out of step with the JSON order, which
        // is why the click handler matches by name rather than by position.
        Collections.sort(stateArrayList, new Comparator<String>() {
            public int compare(String v1, String v2) {
                return v1.compareToIgnoreCase(v2);
            }
        });
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, stateArrayList);
        stateSpinner.setAdapter(stateAdapter);
        stateSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the text shown in the spinner rather than using position, because the list
                // was re-sorted.
                String stateName = stateSpinner.getText().toString();
                for (int i = 0; i < stateJsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = stateJsonArray.getJSONObject(i);
                        // Case-sensitive exact match against the "name" field of each States.json
                        // element.
                        if (jsonObject.get("name").equals(stateName)) {
                            String stateCode = jsonObject.getString("id");
                            jsonObject.getString("abbreviation");
                            for (HashMap<String, String> hashMap : arrayList) {
                                // The state id is compared case-insensitively with the response's
                                // state_code; if several rows share a code, each redraws the
                                // charts and the last one stays on screen.
                                if (stateCode.equalsIgnoreCase(hashMap.get("stateCode"))) {
                                    // Cleared before refilling so the pie shows only this state's
                                    // four figures instead of adding them to the totals.
                                    entries.clear();
                                    entries.add(new BarEntry(Integer.parseInt(hashMap.get("firstInstallment")), 0));
                                    entries.add(new BarEntry(Integer.parseInt(hashMap.get("secondInstallment")), 1));
                                    entries.add(new BarEntry(Integer.parseInt(hashMap.get("thirdInstallment")), 2));
                                    entries.add(new BarEntry(Integer.parseInt(hashMap.get("completed")), 3));
                                    // Labels must be cleared because AddValuesToPieEntryLabels
                                    // only appends; without this the list would grow from six to
                                    // twelve on each selection.
                                    barEntryLabels.clear();
                                    AddValuesToPieEntryLabels();
                                    pieDataSet = new PieDataSet(entries, "");
                                    // Uses the MPAndroidChart API in which x labels are passed
                                    // beside the data set and each entry's second constructor
                                    // argument is its x index.
                                    pieData = new PieData(barEntryLabels, pieDataSet);
                                    pieDataSet.setColors(COLORFUL_COLORS);
                                    pieDataSet.setValueTextSize(10);
                                    pieChart.setData(pieData);
                                    // Animates the y values over 3000 milliseconds.
                                    pieChart.animateY(3000);
                                    // Rebuilt with all six figures in the same index order as the
                                    // labels, so each bar lines up with its label.
                                    barEntries.clear();
                                    barEntries.add(new BarEntry(Integer.parseInt(hashMap.get("firstInstallment")), 0));
                                    barEntries.add(new BarEntry(Integer.parseInt(hashMap.get("secondInstallment")), 1));
                                    barEntries.add(new BarEntry(Integer.parseInt(hashMap.get("thirdInstallment")), 2));
                                    barEntries.add(new BarEntry(Integer.parseInt(hashMap.get("completed")), 3));
                                    barEntries.add(new BarEntry(Integer.parseInt(hashMap.get("sanctioned")), 4));
                                    barEntries.add(new BarEntry(Integer.parseInt(hashMap.get("accVerified")), 5));
                                    barChart.setVisibility(View.VISIBLE);
                                    barDataSet = new BarDataSet(barEntries, "");
                                    barData = new BarData(barEntryLabels, barDataSet);
                                    barDataSet.setColors(COLORFUL_COLORS);
                                    barDataSet.setValueTextSize(8);
                                    barChart.setData(barData);
                                    barChart.animateY(3000);
                                    // Grid lines are switched off on both y axes and the x axis
                                    // each time new data is set.
                                    barChart.getAxisRight().setDrawGridLines(false);
                                    barChart.getAxisLeft().setDrawGridLines(false);
                                    barChart.getXAxis().setDrawGridLines(false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getData() {
        // A non-cancellable, dimmed progress overlay blocks the screen; each of the three
        // callbacks and the no-network branch must dismiss it.
        kProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel(getString(R.string.loading_data))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        // No request is sent without a connection; the else branch shows a no-internet dialog
        // instead.
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            // The endpoint is the base URL from the preference manager with "GraphData" appended,
            // sent as a POST.
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "GraphData")
                    .post(getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                @Override
                public void onServiceCallSucceed(String taskID, String jsonResponse) {
                    // Dismissed before parsing so the overlay goes away even if parsing fails.
                    kProgressHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        // Expects an object holding a "result" array; each element's keys include
                        // spaces and ordinal prefixes and must match exactly.
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            JSONObject json = jsonArray.getJSONObject(i);
                            String stateCode = json.getString("state_code");
                            // getInt throws if a key is missing or not numeric, jumping to the
                            // catch; rows already handled stay in arrayList and in the totals, but
                            // neither chart is drawn.
                            int mordTarget = json.getInt("MoRD Target");
                            int firstInstallment = json.getInt("1st Installment");
                            int secondInstallment = json.getInt("2nd Installment");
                            int thirdInstallment = json.getInt("3rd Installment");
                            int completed = json.getInt("Completed");
                            int sanctioned = json.getInt("Sanctions Out of GEO Tagged");
                            int accVerified = json.getInt("Sanctions with verified Accounts");
                            hashMap.put("stateCode", stateCode);
                            hashMap.put("mordTarget", String.valueOf(mordTarget));
                            hashMap.put("firstInstallment", String.valueOf(firstInstallment));
                            hashMap.put("secondInstallment", String.valueOf(secondInstallment));
                            hashMap.put("thirdInstallment", String.valueOf(thirdInstallment));
                            hashMap.put("completed", String.valueOf(completed));
                            hashMap.put("sanctioned", String.valueOf(sanctioned));
                            hashMap.put("accVerified", String.valueOf(accVerified));
                            // Example: two rows with "1st Installment" 10 and 15 leave
                            // finalFirstInstallment at 25.
                            finalMordTarget = finalMordTarget + mordTarget;
                            finalFirstInstallment = finalFirstInstallment + firstInstallment;
                            finalSecondInstallment = finalSecondInstallment + secondInstallment;
                            finalThirdInstallment = finalThirdInstallment + thirdInstallment;
                            finalCompleted = finalCompleted + completed;
                            finalSanctioned = finalSanctioned + sanctioned;
                            finalAccVerified = finalAccVerified + accVerified;
                            arrayList.add(hashMap);
                        }

                        // Values first, then labels; both lists are still empty here because
                        // onCreate created them fresh and nothing else has filled them yet.
                        AddValuesToPIEENTRY();
                        AddValuesToPieEntryLabels();
                        pieDataSet = new PieDataSet(entries, "");
                        pieData = new PieData(barEntryLabels, pieDataSet);
                        pieDataSet.setColors(COLORFUL_COLORS);
                        pieDataSet.setValueTextSize(10);
                        pieChart.setData(pieData);
                        pieChart.animateY(3000);
                        // Uses the six total entries that AddValuesToPIEENTRY just appended,
                        // matched index for index with the six labels.
                        barDataSet = new BarDataSet(barEntries, "");
                        barData = new BarData(barEntryLabels, barDataSet);
                        barDataSet.setColors(COLORFUL_COLORS);
                        barDataSet.setValueTextSize(8);
                        barChart.setData(barData);
                        barChart.animateY(3000);
                        barChart.getAxisRight().setDrawGridLines(false);
                        barChart.getAxisLeft().setDrawGridLines(false);
                        barChart.getXAxis().setDrawGridLines(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse or chart error is reported with a generic warning dialog.
                        CommonMethods.showMessage(DashboardActivity.this, SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.unable_process), null);
                    }
                }

                @Override
                public void onServiceStatusFailed(String taskID, String jsonResponse) {
                    kProgressHUD.dismiss();
                    try {
                        // A failed-status body is expected to be JSON with a "message" field; if
                        // it is not, the exception is only printed and no dialog appears.
                        JSONObject resultObject = new JSONObject(jsonResponse);
                        new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(resultObject.getString("message"))
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onServiceCallFailed(String taskID, Exception jsonException) {
                    // Transport-level failure: the exception is not shown, only a generic message.
                    kProgressHUD.dismiss();
                    new SweetAlertDialog(DashboardActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.error))
                            .setContentText(getString(R.string.unable_process))
                            .setConfirmText(getString(R.string.ok))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            }).show();
                }
            }, "Inspector Login");
        } else {
            // Nothing is pending in this branch, so the overlay is dismissed right away.
            kProgressHUD.dismiss();
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.no_internet))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    }).show();
        }
    }

    /**
     * Appends the overall totals without clearing, so it relies on both lists being empty; the pie
     * gets four values, and the bars get six in the order first, second, third, completed,
     * sanctioned, accounts verified.
     */
    public void AddValuesToPIEENTRY() {
        entries.add(new BarEntry(finalFirstInstallment, 0));
        entries.add(new BarEntry(finalSecondInstallment, 1));
        entries.add(new BarEntry(finalThirdInstallment, 2));
        entries.add(new BarEntry(finalCompleted, 3));
        barEntries.add(new BarEntry(finalFirstInstallment, 0));
        barEntries.add(new BarEntry(finalSecondInstallment, 1));
        barEntries.add(new BarEntry(finalThirdInstallment, 2));
        barEntries.add(new BarEntry(finalCompleted, 3));
        barEntries.add(new BarEntry(finalSanctioned, 4));
        barEntries.add(new BarEntry(finalAccVerified, 5));
    }

    /**
     * Appends six fixed English labels, not string resources, so they do not follow the language
     * switch; callers must clear the list first, as the spinner handler does.
     */
    public void AddValuesToPieEntryLabels() {
        barEntryLabels.add("1st Installment");
        barEntryLabels.add("2nd Installment");
        barEntryLabels.add("3rd Installment");
        barEntryLabels.add("Completed");
        barEntryLabels.add("Sanctioned");
        barEntryLabels.add("Accounts verified");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Compares the language choice held in CommonMethods with the one this screen last
        // applied; nothing happens when they match.
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            // Records the new choice before restarting, so the restarted instance sees no
            // difference and does not restart again.
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            if (CommonMethods.selectedLaguageRadioIndex == 1) {
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());
            }
            // Relaunches this same activity with CLEAR_TOP and NEW_TASK, then finishes the current
            // one, so the layout is inflated again under the new locale; onCreate then fetches the
            // data again.
            Intent applicationIntent = new Intent(getApplicationContext(), getClass());
            applicationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            applicationIntent.setAction(Intent.ACTION_MAIN);
            applicationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            applicationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(applicationIntent);
            finish();
        }
    }
}
