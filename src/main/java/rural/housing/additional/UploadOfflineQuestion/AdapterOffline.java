/*
 * A read-only list that shows each question and, under it, the answer saved for the given
 * beneficiary. Each row parses the question's "answerList" JSON of Ansid/Answer options. For every
 * option it loads that beneficiary's saved answers from the database. When both questionId and the
 * answer id match an option, it writes that option's text, numbered like the question, into the
 * second text view.
 */
package rural.housing.additional.UploadOfflineQuestion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.Database.DataBaseHelper;
import rural.housing.R;
import rural.housing.Util.CustomTextview;

public class AdapterOffline extends RecyclerView.Adapter<AdapterOffline.MyViewHolder> {

    private ArrayList<HashMap<String, String>> arrayList;
    private Context context;
    String benificiary_id;
    DataBaseHelper db;

    public AdapterOffline(ArrayList<HashMap<String, String>> jsonArray, Context context, String benificiary_id) {
        this.arrayList = jsonArray;
        this.context = context;
        this.benificiary_id = benificiary_id;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CustomTextview question;
        public TextView radioGroup;

        public MyViewHolder(View view) {
            super(view);
            question = (CustomTextview) view.findViewById(R.id.textView);
            radioGroup = (TextView) view.findViewById(R.id.radioGroup);

        }
    }

    @Override
    public AdapterOffline.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_delayed_questions_saved, parent, false);

        return new AdapterOffline.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterOffline.MyViewHolder holder, final int position) {
        // A new DataBaseHelper is created on every bind and shared with the saved-answer lookup
        // below.
        db = new DataBaseHelper(context);
        HashMap h1 = arrayList.get(position);

        // Rows are numbered from 1, so position 0 shows "1: " before the question.
        holder.question.setText((position + 1) + ": " + (String) h1.get("question"));
        // The answer text is cleared first, so a recycled row that finds no match does not keep
        // the previous question's answer.
        holder.radioGroup.setText("");
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray((String) h1.get("answerList"));
            RadioGroup radioGroup = new RadioGroup(context);
            radioGroup.setOrientation(RadioGroup.VERTICAL);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                RadioButton rb = new RadioButton(context);
                rb.setId(Integer.parseInt(object.getString("Ansid")));
                rb.setText(object.getString("Answer"));

                // The saved answers are fetched once per option, so a question with 4 options runs
                // 4 queries on each bind.
                ArrayList<HashMap<String, String>> list = db.getAllOfflineQuestionSavedDetails1(benificiary_id);

                // Show the saved answer of this question matching this option
                for (int k = 0; k < list.size(); k++) {
                    // The saved "answer" value is compared as a string with the option's Ansid. If
                    // several saved rows match, the last one's text is the one left showing.
                    if (list.get(k).get("questionId").equals(h1.get("questionId")) && list.get(k).get("answer").equals(String.valueOf(object.getString("Ansid")))) {
                        holder.radioGroup.setText((position + 1) + ": " + (object.getString("Answer")));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
