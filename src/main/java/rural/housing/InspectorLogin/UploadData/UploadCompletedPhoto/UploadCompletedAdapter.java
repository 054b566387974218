/*
 * Shows inspection records, each a string-keyed map, as RecyclerView rows with id, coordinates,
 * date, status code, a view button and a checkbox. Ticking a box adds that row's map to the static
 * list in UploadCompletedActivity, and unticking removes it. The view button passes the map to
 * UploadCompletedActivity.viewPhoto. Per-position memory of the flag used at the last bind decides
 * whether a rebound row takes the flag or keeps its selection in that shared list.
 */
package rural.housing.InspectorLogin.UploadData.UploadCompletedPhoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CustomTextview;

public class UploadCompletedAdapter extends RecyclerView.Adapter<UploadCompletedAdapter.MyViewHolder> implements Constants {
    Boolean checkBoxFlag;
    /**
     * Maps each adapter position to the checkBoxFlag value in force at its last bind; a position
     * never bound has no entry, so put returns null for it.
     */
    private final HashMap<Integer, Boolean> boundFlags = new HashMap<>();
    private ArrayList<HashMap<String, String>> arrayList;
    private Context context;

    public UploadCompletedAdapter(Context context, ArrayList<HashMap<String, String>> arrayList, boolean checkBoxFlag) {

        this.arrayList = arrayList;
        this.context = context;
        this.checkBoxFlag = checkBoxFlag;
    }

    @Override
    public UploadCompletedAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.upload_inspection_list, parent, false);

        return new UploadCompletedAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final UploadCompletedAdapter.MyViewHolder holder, final int position) {

        // The position must be below arrayList.size(); the same map is captured for the view
        // button and for the selection check below.
        final HashMap<String, String> hashMap = arrayList.get(position);
        final String beneficiaryId = hashMap.get("beneficiary_id");
        String house_status_code = hashMap.get("house_status_code");
        holder.regIdTextView.setText(hashMap.get("beneficiary_id"));
        holder.latLngTextView.setText(hashMap.get("Latitude")+" "+hashMap.get("Longitude"));
        holder.inspDateTextView.setText(hashMap.get("inspection_date"));
        holder.inspLevelTextView.setText(hashMap.get("house_status_code"));
        // A holder has one change listener, so setting it here replaces the one from the row this
        // recycled holder showed before.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HashMap<String, String> map = arrayList.get(position);
                if (isChecked) {
                    // HashMap equality compares entries, so contains and remove match any map with
                    // the same keys and values, and this check stops duplicates in the shared
                    // list.
                    if (!UploadCompletedActivity.list.contains(map)) {
                        UploadCompletedActivity.list.add(map);
                    }
                }

                else {
                    UploadCompletedActivity.list.remove(map);
                }
            }
        });
        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadCompletedActivity.viewPhoto(hashMap);
            }
        });
        // The listener is attached before this, so setting the state here also adds this row to,
        // or removes it from, UploadCompletedActivity.list. The first bind of a row under the
        // current checkBoxFlag sets the box to the flag; later binds keep the user's last choice.
        Boolean boundFlag = boundFlags.put(position, checkBoxFlag);
        // Example: flag true on a first bind makes put return null, so the box is checked. On a
        // later bind with flag still true, put returns true, and the box follows whether the map
        // is in the list.
        if(checkBoxFlag.equals(boundFlag) ? UploadCompletedActivity.list.contains(hashMap) : checkBoxFlag){
            holder.checkBox.setChecked(true);
        }
        else{
            holder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {

        // The row count tracks the list passed to the constructor.
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        CustomTextview regIdTextView;
        CustomTextview latLngTextView;
        CustomTextview inspDateTextView;
        CustomTextview inspLevelTextView;
        Button viewButton;
        CheckBox checkBox;



        public MyViewHolder(View view) {
            super(view);

            regIdTextView = view.findViewById(R.id.textView1);
            latLngTextView = view.findViewById(R.id.textView2);
            inspDateTextView = view.findViewById(R.id.textView3);
            inspLevelTextView = view.findViewById(R.id.textView4);
            viewButton = view.findViewById(R.id.buttonView);
            checkBox = view.findViewById(R.id.checkBox);


        }
    }
}
