/*
 * Shows a list of inspection questions, each with radio options and a remark box, and writes the
 * inspector's choices back into shared answer lists. Each bound row parses its "answerList" JSON
 * into radio buttons whose view ids are the answer ids, so the checked id read back is the answer
 * id itself. Remarks go into this adapter's own list on every keystroke. A radio choice goes into
 * a static list of DelayedPhotoUploadActivity or AdditionalPhotoUploadActivity, picked by the
 * inspection preference and the list tag. Those static lists are indexed by this adapter's row
 * position, so they must line up with the adapter's list row for row.
 */
package rural.housing.InspectorLogin.Delayed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Database.DataBaseHelper;
import rural.housing.R;
import rural.housing.Util.CustomTextview;
import rural.housing.additional.AdditionalPhotoUploadActivity;

public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {
    /**
     * Each row is a map read through the keys "question", "answerList" (a JSON array), "answer"
     * (the chosen answer id) and "answer_text"; the remark watcher writes into these maps
     * directly.
     */
    private ArrayList<HashMap<String, String>> arrayList;
    private Context context;
    DataBaseHelper db;
    /**
     * Only "list1" numbers rows from 1. Only "list2" sends choices to answerArrayList2 and gets
     * the rule that shows the remark box for answer 3.
     */
    String list;

    public Adapter(ArrayList<HashMap<String, String>> contentList, Context context, String list) {
        this.arrayList = contentList;
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate the question row layout for each row of RecyclerView
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_delayed_questions, parent, false);
        //return view holder
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        db = new DataBaseHelper(context);
        //get the item for this position
        HashMap<String, String> item = arrayList.get(position);
        ArrayList<HashMap<String, String>> answerList = new ArrayList<>();

        //update view holder with data from model
        if (list.equals("list1")) {
            holder.question.setText((position + 1) + ": " + item.get("question"));
        } else {
            // Rows in any list other than list1 are numbered from 3, so position 0 shows as "3:
            // question".
            holder.question.setText((position + 3) + ": " + item.get("question"));
        }

        try {
            String abc = item.get("answerList");
            JSONArray jsonArray = new JSONArray(abc);
            // A recycled holder still has the options of the row it showed before: they go first,
            // with the old row's listener detached so clearing them stores nothing.
            holder.radioGroup.setOnCheckedChangeListener(null);
            holder.radioGroup.clearCheck();
            holder.radioGroup.removeAllViews();
            // Each entry needs a numeric "Ansid" and an "Answer". A non-numeric Ansid throws, the
            // catch below logs it, and that row is left without its remark watcher.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                RadioButton radioButton = new RadioButton(context);
                radioButton.setId(Integer.parseInt(obj.getString("Ansid")));
                radioButton.setText(obj.getString("Answer"));
                // A button starts checked only when its Ansid string equals the stored answer;
                // with no stored answer none is checked. Because the group listener is null here,
                // restoring the check writes nothing back.
                radioButton.setChecked(obj.getString("Ansid").equals(item.get("answer")));
                holder.radioGroup.addView(radioButton);
        }

        // The watcher of the row this holder showed before goes first, so a remark reaches only
        // the row shown now.
        holder.editTextRemark.removeTextChangedListener(holder.remarkWatcher);
        String remark = item.get("answer_text");
        holder.editTextRemark.setText(remark == null ? "" : remark);
        // In list2 of a non-delayed inspection the remark box shows only when the stored answer is
        // "3". Every other case leaves the visibility the recycled holder already had.
        if (list.equals("list2") && !AwaasApp.getPreferenceManager().getInspection().equals("delayed")) {
            holder.editTextRemark.setVisibility("3".equals(item.get("answer")) ? View.VISIBLE : View.GONE);
        }
        // The watcher captures the bind-time position. The notify calls in removeAt rebind the
        // later rows, so their watchers pick up the shifted positions.
        holder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Writes the trimmed remark on every keystroke into this adapter's own list at this
                // row's position.
                arrayList.get(position).put("answer_text", holder.editTextRemark.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        };
        holder.editTextRemark.addTextChangedListener(holder.remarkWatcher);
    }

        catch(Exception e)
    {
        e.printStackTrace();

    }

        // This is attached outside the try, so it is set even when the options failed to parse. It
        // reacts only to user choices, because the restore above ran with no listener.
        holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()

    {
        @Override
        public void onCheckedChanged (RadioGroup radioGroup,int i)
        {

            try {
                if (AwaasApp.getPreferenceManager().getInspection().equals("delayed")) {
                    // Delayed inspections store the checked id in DelayedPhotoUploadActivity's
                    // list, whatever the list tag is.
                    DelayedPhotoUploadActivity.answerArrayList.get(position).put("answer", String.valueOf(radioGroup.getCheckedRadioButtonId()));
                } else {
                    // Non-delayed choices first cast the context to AdditionalPhotoUploadActivity
                    // and call its ListSort. With any other host the cast fails, and the catch
                    // turns that into the invalid_answer toast.
                    if (list.equals("list2")) {


                        ((AdditionalPhotoUploadActivity) context).ListSort(list);
                        AdditionalPhotoUploadActivity.answerArrayList2.get(position).put("answer", String.valueOf(radioGroup.getCheckedRadioButtonId()));
                        AdditionalPhotoUploadActivity.answerArrayList2.get(position).put("answer_text", holder.editTextRemark.getText().toString().trim());
                        // Example: choosing the option with Ansid 3 shows the remark box. Any
                        // other choice hides it and blanks both the stored answer_text and the
                        // box, and that setText("") also fires the watcher, which blanks the
                        // adapter's own copy.
                        if (String.valueOf(radioGroup.getCheckedRadioButtonId()).equalsIgnoreCase("3")) {
                            holder.editTextRemark.setVisibility(View.VISIBLE);
                        } else {

                            holder.editTextRemark.setVisibility(View.GONE);
                            AdditionalPhotoUploadActivity.answerArrayList2.get(position).put("answer_text", "");
                            holder.editTextRemark.setText("");


                        }
                    } else {
                        ((AdditionalPhotoUploadActivity) context).ListSort(list);
                        AdditionalPhotoUploadActivity.answerArrayList.get(position).put("answer", String.valueOf(radioGroup.getCheckedRadioButtonId()));
                        // For lists other than list2, the choice and the current remark are stored
                        // and the remark box visibility is left unchanged.
                        AdditionalPhotoUploadActivity.answerArrayList.get(position).put("answer_text", holder.editTextRemark.getText().toString().trim());
                    }
                }

            }catch(
            Exception e)
            {
                Toast.makeText(context, R.string.invalid_answer, Toast.LENGTH_SHORT).show();

            }
        }

    });
}
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Removing a row shifts the later rows up. notifyItemRangeChanged rebinds them so their
     * listeners capture the new positions.
     */
    public void removeAt(int position) {
        arrayList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, arrayList.size());
    }

    /**
     * Performs the same steps as removeAt.
     */
    public void removeAt1(int position) {
        arrayList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, arrayList.size());

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CustomTextview question;
        public RadioGroup radioGroup;

        public EditText editTextRemark ;
        /**
         * The watcher is kept on the holder so a rebind can detach the previous row's watcher
         * before attaching a new one.
         */
        TextWatcher remarkWatcher;
        LinearLayout parentLayout;

        public MyViewHolder(View view) {
            super(view);
            question = (CustomTextview) view.findViewById(R.id.textView);
            radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
            editTextRemark = (EditText) view.findViewById(R.id.editTextRemark);
            parentLayout = (LinearLayout) view.findViewById(R.id.parentLayout);
            radioGroup.clearCheck();
            radioGroup.setFocusable(true);
            radioGroup.setFocusableInTouchMode(true);
        }
    }
}
