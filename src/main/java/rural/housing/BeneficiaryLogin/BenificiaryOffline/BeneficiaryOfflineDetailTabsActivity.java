/*
 * Shows one physical tab. Its pager gets the tab count and the beneficiary map read from
 * AwaasApp's beneficiary-details-tabs object. No page-change or tab-selected listeners are wired;
 * with only one tab there is nothing to keep in step.
 */
package rural.housing.BeneficiaryLogin.BenificiaryOffline;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.R;

/**
 * Offline counterpart of the beneficiary detail tabs: one inspection tab built from the rows
 * downloaded by OfflineBenificiarySyncActivity.
 */
public class BeneficiaryOfflineDetailTabsActivity extends AppCompatActivity implements Constants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_detail_tabs);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.physical)));
        // The tab count is read after the single addTab call, so OfflinePagerAdapter is built with
        // 1.
        viewPager.setAdapter(new OfflinePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(),
                AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap()));
    }
}
