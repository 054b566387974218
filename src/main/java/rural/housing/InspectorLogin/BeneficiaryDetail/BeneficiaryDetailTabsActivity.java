package rural.housing.InspectorLogin.BeneficiaryDetail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.R;

/**
 * Personal, physical (inspection) and financial tabs of one beneficiary. Every caller (search,
 * houses near me, inspector lists and QR, convergence, beneficiary dashboard) passes the
 * beneficiary only through AwaasApp's tabs object; the fragments read it from there.
 */
public class BeneficiaryDetailTabsActivity extends AppCompatActivity implements Constants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_detail_tabs);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.personal)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.physical)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.financial)));
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(),
                AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
