package rural.housing.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rural.housing.Login.LoginOptionsActivity;
import rural.housing.R;
import rural.housing.StandInCase;

/** The dashboard tile draws the totals of all states, and a picked state redraws with its own row. */
public class DashboardTest extends StandInCase {

    /** Installments 1-3, geo-tagged and verified-account sanctions (bars 0-2, 4, 5; "Completed" moves with uploads). */
    static List<Float> fundedBars(BarData data) {
        List<Float> values = new ArrayList<>();
        for (Entry entry : data.getDataSet().getEntries()) {
            if (entry.getXIndex() != 3) {
                values.add(entry.getVal());
            }
        }
        return values;
    }

    @Test
    public void chartsShowAllStatesThenPickedState() {
        LoginOptionsActivity entry = Robolectric.buildActivity(LoginOptionsActivity.class).setup().get();
        entry.findViewById(R.id.linearDashboard).performClick();
        Intent intent = shadowOf(entry).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), intent.getComponent().getClassName());
        DashboardActivity screen = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        waitFor(() -> screen.barData != null);
        assertEquals(Arrays.asList(12f, 4f, 2f, 18f, 8f), fundedBars(screen.barData));
        assertEquals(4, screen.pieData.getDataSet().getEntries().size());

        MaterialBetterSpinner spinner = screen.findViewById(R.id.spinner);
        // What a tap on the drop-down's "Bihar" row does: the text is replaced, then the listener runs.
        spinner.setText("Bihar", false);
        spinner.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(Arrays.asList(6f, 2f, 1f, 9f, 4f), fundedBars(screen.barData));
    }
}
