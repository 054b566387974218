/*
 * Binds each inspection record map to a row that shows its beneficiary id, coordinates, inspection
 * date and house status code, with a view button and a selection checkbox. Checked rows are
 * mirrored into the static UploadDelayedActivity.list, which this adapter adds to and removes from
 * both when the user taps and while binding. The bound set remembers which positions have been
 * bound once. Because of that, the constructor flag only decides a row's first state, and later
 * binds restore the state from the shared list.
 */
package rural.housing.InspectorLogin.UploadData.UploadDelayedPhoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CustomTextview;

public class UploadDelayedAdapter extends RecyclerView.Adapter<UploadDelayedAdapter.MyViewHolder> implements Constants {

    private ArrayList<HashMap<String, String>> arrayList;
    private Context context;
    Boolean checkBoxFlag;
    /**
     * Positions bound at least once. Set.add returns false for a repeat, which is how the bind
     * step tells a first bind from a rebind.
     */
    private final HashSet<Integer> bound = new HashSet<>();

    /**
     * The list is held by reference, and the flag is the initial checked state for every row on
     * its first bind.
     */
    public UploadDelayedAdapter(Context context, ArrayList<HashMap<String, String>> arrayList, boolean flag) {
        this.arrayList = arrayList;
        this.context = context;
        this.checkBoxFlag = flag;
    }
    @NonNull
    @Override
    public UploadDelayedAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.upload_inspection_list, parent, false);
        return new UploadDelayedAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UploadDelayedAdapter.MyViewHolder holder, final int position) {
        HashMap<String, String> hashMap = arrayList.get(position);
        String beneficiaryID = hashMap.get("beneficiary_id");
        String imageName = hashMap.get("house_status_code");

        // A missing key gives null, and string concatenation shows it as the text "null" in the
        // coordinates line.
        holder.regIdTextView.setText(hashMap.get("beneficiary_id"));
        holder.latLngTextView.setText(hashMap.get("Latitude")+" "+hashMap.get("Longitude"));
        holder.inspDateTextView.setText(hashMap.get("inspection_date"));
        holder.inspLevelTextView.setText(hashMap.get("house_status_code"));

        // This listener is attached before setChecked below, so the programmatic check also
        // reaches it. The add is guarded by contains, so a map is stored only once.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HashMap<String, String> tempHashMap = arrayList.get(position);
                if (isChecked) {
                    // List.contains uses HashMap.equals, so two rows with identical field values
                    // count as the same entry.
                    if (!UploadDelayedActivity.list.contains(tempHashMap)) {
                        UploadDelayedActivity.list.add(tempHashMap);
                    }
                }else {
                    UploadDelayedActivity.list.remove(tempHashMap);
                }
            }
        });


        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadDelayedActivity.viewPhoto(hashMap);
            }
        });

        // The first bind of a row sets the box to the flag; later binds (scrolling back) keep the
        // user's last choice as held in the selection list.
        if (bound.add(position) ? checkBoxFlag : UploadDelayedActivity.list.contains(hashMap)) {
            holder.checkBox.setChecked(true);
            // Example: with flag true, row 3 is checked and added on its first bind. If the user
            // unchecks it, a later rebind finds it absent from the list and leaves it unchecked.
            if (!UploadDelayedActivity.list.contains(hashMap)) {
                UploadDelayedActivity.list.add(hashMap);
            }
        } else {
            holder.checkBox.setChecked(false);
            UploadDelayedActivity.list.remove(hashMap);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        Button viewButton;
        CustomTextview regIdTextView, latLngTextView, inspDateTextView, inspLevelTextView;
        CheckBox checkBox;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            regIdTextView = itemView.findViewById(R.id.textView1);
            latLngTextView = itemView.findViewById(R.id.textView2);
            inspDateTextView = itemView.findViewById(R.id.textView3);
            inspLevelTextView = itemView.findViewById(R.id.textView4);
            viewButton = itemView.findViewById(R.id.buttonView);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }
}
