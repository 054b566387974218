/*
 * Binds each saved convergence beneficiary row to a list item showing its id, name, panchayat and
 * caste, with a checkbox and a view button. The checkbox reads and writes the static selection
 * list of UploadConvergenceActivity, so ticks survive adapter rebuilds. The view button hands the
 * row to that activity's static viewPhoto.
 */
package rural.housing.InspectorLogin.Convergence;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CustomTextview;

public class UploadConvergenceAdapter extends ArrayAdapter<HashMap<String, String>> implements Constants {
    Context context;
    ArrayList<HashMap<String, String>> list;
    Boolean checkBoxFlag;
    /**
     * Positions already ticked automatically under select-all. Each position is ticked only on its
     * first bind, so a row the user unticks stays unticked when its view is reused.
     */
    private final HashSet<Integer> bound = new HashSet<>();

    public UploadConvergenceAdapter(Context resource, ArrayList<HashMap<String, String>> list, boolean flag) {
        super(resource, R.layout.list_beneficiary, list);
        this.list = list;
        this.context = resource;
        checkBoxFlag = flag;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.upload_inspection_list, parent, false);

        final HashMap<String, String> h = getItem(position);

        CustomTextview textView1 = convertView.findViewById(R.id.textView1);
        CustomTextview textView2 = convertView.findViewById(R.id.textView2);
        CustomTextview textView3 = convertView.findViewById(R.id.textView3);
        CustomTextview textView4 = convertView.findViewById(R.id.textView4);
        Button buttonView = convertView.findViewById(R.id.buttonView);
        CheckBox checkBox = convertView.findViewById(R.id.checkBox);

        String type = h.get("beneficiary_id");
        String in_status = h.get("house_status_code");

        textView1.setText(h.get("convergence_benificiary_id"));
        textView2.setText(h.get("benificiary_name"));
        textView3.setText(h.get("panchayat"));
        textView4.setText(h.get("caste"));

        // The listener is detached first because convertView may be reused from another row.
        // Otherwise setting this row's state would fire the old listener and add or remove the
        // previous row.
        checkBox.setOnCheckedChangeListener(null);
        // The tick state comes from the shared selection, compared by map contents, so a rebuilt
        // adapter shows the same rows ticked.
        checkBox.setChecked(UploadConvergenceActivity.list.contains(h));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HashMap<String, String> h1 = getItem(position);
                if (isChecked) {
                    if (!UploadConvergenceActivity.list.contains(h1))
                        UploadConvergenceActivity.list.add(h1);
                } else
                    UploadConvergenceActivity.list.remove(h1);
            }
        });

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadConvergenceActivity.viewPhoto(h);
            }
        });
        // bound.add returns false for a position seen before, so this runs once per position. It
        // runs after the listener is attached, so the tick also adds the row to the selection.
        if (checkBoxFlag && bound.add(position))
            checkBox.setChecked(true);
        return convertView;
    }
}
