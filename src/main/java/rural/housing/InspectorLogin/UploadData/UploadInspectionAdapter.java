/*
 * Lists pending inspection records, each a map of string fields, with a checkbox and a view button
 * on every row. The checkbox state is mirrored into the static list UploadInspectionActivity.list,
 * which holds the rows chosen for upload, and the button hands the row's map to
 * UploadInspectionActivity.viewPhoto. The bound set remembers which positions have been shown, so
 * checkBoxFlag sets a row's first state only once and later redraws restore it from the activity's
 * list.
 */
package rural.housing.InspectorLogin.UploadData;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CustomTextview;

public class UploadInspectionAdapter extends ArrayAdapter<HashMap<String, String>> implements  Constants {

    ArrayList<HashMap<String, String>> list;
    Context context;
    Boolean checkBoxFlag=null;
    /**
     * Positions that already got their first checkbox state; HashSet.add returns true only the
     * first time a position is added.
     */
    private final HashSet<Integer> bound = new HashSet<>();
    public UploadInspectionAdapter(Context context, ArrayList<HashMap<String, String>> users, boolean checkBoxFlag) {
        super(context, R.layout.list_beneficiary, users);
        this.list = users;
        this.context = context;
        this.checkBoxFlag=checkBoxFlag;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.upload_inspection_list, parent, false);
        }
        final HashMap<String, String> usr = getItem(position);
        CustomTextview textView1=convertView.findViewById(R.id.textView1);
        CustomTextview textView2=convertView.findViewById(R.id.textView2);
        CustomTextview textView3=convertView.findViewById(R.id.textView3);
        CustomTextview textView4=convertView.findViewById(R.id.textView4);
        final Button buttonView=convertView.findViewById(R.id.buttonView);
        CheckBox checkBox=convertView.findViewById(R.id.checkBox);
        final String beneficiaryId=usr.get("beneficiary_id");
        final String houseStatusCode=usr.get("house_status_code");
        textView1.setText(usr.get("beneficiary_id"));
        textView2.setText(usr.get("Latitude")+" "+usr.get("Longitude"));
        textView3.setText(usr.get("inspection_date"));
        textView4.setText(usr.get("house_status_code"));
        // The listener is replaced before setChecked below, so that a recycled view's old
        // listener, tied to another position, is not the one that fires.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HashMap<String, String> usr = getItem(position);
                if(isChecked){
                    // contains and remove use HashMap equality, so two rows with identical fields
                    // count as one entry in the selection list.
                    if(!UploadInspectionActivity.list.contains(usr)){
                        UploadInspectionActivity.list.add(usr);
                    }
                }else{
                    UploadInspectionActivity.list.remove(usr);
                }
            }
        });
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadInspectionActivity.viewPhoto(usr);
            }
        });
        // setChecked fires the listener only when the state changes. The first getView of a row
        // sets it to checkBoxFlag (true joins UploadInspectionActivity.list, false leaves it);
        // later calls keep the user's last choice as held in the list.
        if(bound.add(position) ? checkBoxFlag : UploadInspectionActivity.list.contains(usr)) {
            checkBox.setChecked(true);
            // Needed because setChecked fires no listener when the box is already in that state,
            // as with a recycled view that is still checked.
            if(!UploadInspectionActivity.list.contains(usr)){
                UploadInspectionActivity.list.add(usr);
            }
        }else{
            checkBox.setChecked(false);
            UploadInspectionActivity.list.remove(usr);
        }
        return convertView;
    }
}
