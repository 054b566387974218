/*
 * Binds beneficiary records to rows of the list_beneficiary_new layout, showing registration
 * number, name, position and caste.
 */
package rural.housing.InspectorLogin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CustomTextview;

public class BeneficiaryListAdapterNew  extends ArrayAdapter<HashMap<String, String>> implements Constants {

    HashMap<String, String> hashMap;
    ArrayList<HashMap<String, String>> list;
    Context context;
    String schemeName;
    AppCompatActivity activity;

    public BeneficiaryListAdapterNew(Context context, ArrayList<HashMap<String, String>> data, AppCompatActivity mainActivity) {
        super(context, R.layout.list_beneficiary_new, data);
        this.list = data;
        this.context = context;
        this.activity = mainActivity;
    }


    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is passed, so every text set below replaces the
        // previous record's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_beneficiary_new, parent, false);
        }

        // getItem returns the record at this position from the list given to the constructor.
        hashMap = this.getItem(pos);

        CustomTextview textViewId = convertView.findViewById(R.id.textViewBeneId);
        CustomTextview textViewName = convertView.findViewById(R.id.textViewBeneName);
        CustomTextview textViewStatus = convertView.findViewById(R.id.textViewBeneHouseStatus);
        CustomTextview textViewDate = convertView.findViewById(R.id.textViewDate);
        ImageView imageViewNav = convertView.findViewById(R.id.imageViewNav);
        CustomTextview textViewNoDirection = convertView.findViewById(R.id.textViewNoDirection);
        CustomTextview textViewPos = convertView.findViewById(R.id.textViewId);
        ImageView imageButton = convertView.findViewById(R.id.imageViewNav);
        CheckBox checkBox = convertView.findViewById(R.id.updatedCheckBox);
        try {
            // Shows reg_no in the id field rather than beneficiary_id, and shows the name as
            // stored, without camel-casing.
            textViewId.setText(hashMap.get("reg_no"));
            textViewName.setText(hashMap.get("beneficiary_name"));
            // Zero-based position, so the first row reads "1.".
            textViewPos.setText( (pos + 1) + ".");
        // String concatenation turns a missing caste into "Caste: null", so this line itself does
        // not throw.
        textViewStatus.setText("Caste: " + hashMap.get("caste"));
        }
        catch (Exception e) {}
        return convertView;
    }
}
