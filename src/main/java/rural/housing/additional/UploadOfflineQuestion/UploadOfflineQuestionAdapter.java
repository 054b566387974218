/*
 * Lists offline inspection records with their beneficiary id, inspection date and house status
 * code, each with a tick box and a view button. Ticks are mirrored into the static
 * UploadOfflineQuestionActivity.list: a row's map is added once when ticked and removed when
 * unticked. checkedState remembers the ticks by position and is reset whenever checkBoxFlag
 * differs from the flag it was built under. The view button hands the row's map to
 * UploadOfflineQuestionActivity.viewPhoto.
 */
package rural.housing.additional.UploadOfflineQuestion;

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

public class UploadOfflineQuestionAdapter extends RecyclerView.Adapter<UploadOfflineQuestionAdapter.MyViewHolder> implements Constants {

    private ArrayList<HashMap<String, String>> arrayList;
    private Context context;
    /**
     * When true, every bound row the user has not changed is shown ticked, and when false,
     * such a row is shown unticked.
     */
    Boolean checkBoxFlag;
    /**
     * Keyed by adapter position. checkedStateFlag records which checkBoxFlag value these ticks
     * were made under and is null at first, so the first bind clears the map and records the flag.
     */
    private HashMap<Integer, Boolean> checkedState = new HashMap<Integer, Boolean>();
    private Boolean checkedStateFlag;

    public UploadOfflineQuestionAdapter(Context context, ArrayList<HashMap<String, String>> arrayList,
                                        boolean checkBoxFlag) {
        this.arrayList = arrayList;
        this.context = context;
        this.checkBoxFlag = checkBoxFlag;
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
            regIdTextView = (CustomTextview) view.findViewById(R.id.textView1);
            latLngTextView = (CustomTextview) view.findViewById(R.id.textView2);
            inspDateTextView = (CustomTextview) view.findViewById(R.id.textView3);
            inspLevelTextView = (CustomTextview) view.findViewById(R.id.textView4);
            viewButton = (Button) view.findViewById(R.id.buttonView);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.upload_offline_benificiary_question_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The shared list relies on HashMap equality by contents, so two rows with identical maps
        // count as a single entry in contains and remove.
        final HashMap h1 = arrayList.get(position);

        final String benificiaryId = (String) h1.get("beneficiary_id");
        final String houseStatusCode = (String) h1.get("house_status_code");


        holder.regIdTextView.setText((String) h1.get("beneficiary_id"));
        holder.inspDateTextView.setText((String) h1.get("inspection_date"));
        holder.inspLevelTextView.setText((String) h1.get("house_status_code"));

        // The listener is replaced before the setChecked calls below. Otherwise a recycled
        // holder's old listener, bound to the previous position, could fire and store this tick
        // under that position.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HashMap h = arrayList.get(position);
                checkedState.put(position, isChecked);
                if (isChecked) {
                    if (!UploadOfflineQuestionActivity.list.contains(h)) {
                        UploadOfflineQuestionActivity.list.add(h);
                    }
                } else {
                    UploadOfflineQuestionActivity.list.remove(h);
                }
            }
        });


        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadOfflineQuestionActivity.viewPhoto(h1);
            }
        });

        // A row keeps the tick it was last given. Other rows take checkBoxFlag, and the shared
        // list follows; setChecked fires nothing on a recycled box already in that state, so
        // the list is set here too.
        if (!checkBoxFlag.equals(checkedStateFlag)) {
            // For example, if checkBoxFlag moves from true to false, every remembered tick is
            // dropped, so each row bound afterwards shows unticked.
            checkedState.clear();
            checkedStateFlag = checkBoxFlag;
        }
        // For example, with checkBoxFlag true, if the user unticks row 2, checkedState holds
        // {2=false}. Row 2 then rebinds unticked while row 3 shows ticked.
        Boolean state = checkedState.get(position);
        if (state != null) {
            holder.checkBox.setChecked(state);
        } else if (checkBoxFlag) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // This reads the box after setChecked, so the shared list matches what the row shows even
        // when setChecked changed nothing.
        if (holder.checkBox.isChecked()) {
            if (!UploadOfflineQuestionActivity.list.contains(h1)) {
                UploadOfflineQuestionActivity.list.add(h1);
            }
        } else {
            UploadOfflineQuestionActivity.list.remove(h1);
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
