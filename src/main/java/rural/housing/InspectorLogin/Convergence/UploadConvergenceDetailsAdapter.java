/*
 * Binds stored convergence answers as numbered question and answer pairs. The scheme and reference
 * id blocks are shown only when the row has a non-empty value for them.
 */
package rural.housing.InspectorLogin.Convergence;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.Constants;
import rural.housing.R;

public class UploadConvergenceDetailsAdapter extends ArrayAdapter<HashMap<String, String>> implements Constants {
    Context context;
    ArrayList<HashMap<String, String>> list;
    Boolean checkBoxFlag;

    public UploadConvergenceDetailsAdapter(Context resource, ArrayList<HashMap<String, String>> list) {
        super(resource, R.layout.list_beneficiary, list);
        this.list = list;
        this.context = resource;
    }

    @NonNull
    @Override
    public View getView(final int positions, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.upload_convergence_list, parent, false);
        }
        // Display numbers start at one: position 0 shows "1. " before both the question and the
        // answer.
        final int position = positions + 1;
        final HashMap<String, String> h = getItem(positions);
        TextView sno = convertView.findViewById(R.id.question);
        TextView panNo = convertView.findViewById(R.id.answer);
        TextView textView1 = convertView.findViewById(R.id.u_w_s);
        TextView editText1 = convertView.findViewById(R.id.u_w_s_data);
        TextView textView2 = convertView.findViewById(R.id.r_f_id);
        TextView editText2 = convertView.findViewById(R.id.r_f_id_data);
        LinearLayout linearLayout1 = convertView.findViewById(R.id.linear_ufh);
        LinearLayout linearLayout2 = convertView.findViewById(R.id.linear_ufh_data);
        LinearLayout linearLayout3 = convertView.findViewById(R.id.linear_ref_id);
        LinearLayout linearLayout4 = convertView.findViewById(R.id.linear_ref_id_data);
        sno.setText(position + ". " + h.get("question"));
        panNo.setText(position + ". " + h.get("answer"));

        // Each row must carry under_with_scheme and reference_Id, because equals is called on
        // them. An empty string hides the label and both of its layouts.
        if (h.get("under_with_scheme").equals(""))
        {
            textView1.setVisibility(View.GONE);
            linearLayout1.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.GONE);
        }
        else
            {
            // These views are made visible again explicitly because a reused item view may have
            // had them hidden for an earlier row with empty values.
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.VISIBLE);
            textView1.setVisibility(View.VISIBLE);
            editText1.setText(h.get("under_with_scheme"));
                }
        if (h.get("reference_Id").equals(""))
        {
            linearLayout3.setVisibility(View.GONE);
            linearLayout4.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
        }
        else
        {
            // Same rule as the scheme block: reference_Id is shown only when non-empty, and
            // visibility is reset both ways because of view reuse.
            linearLayout3.setVisibility(View.VISIBLE);
            linearLayout4.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.VISIBLE);
            editText2.setText(h.get("reference_Id"));
        }


        return convertView;
    }
}
