/*
 * Binds each question, held as a string map, to one list row and writes the user's answers back
 * into that map. The item's "type" decides the row's controls: for "Radio", "numberOfRadio" picks
 * one of three radio groups; otherwise "numberOfInput" shows one or two text fields. Every answer
 * change is written twice: into the adapter's own list and into the same position of
 * ToiletCompletionActivity.arrayList, which is reached through the class rather than an instance.
 * The two lists are assumed to hold their questions in the same order. Empty text answers are
 * stored as "00", and "00" is shown back as an empty field.
 */
package rural.housing.SaveUploadPhoto;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.R;

/**
 * Adapter over a list of question maps; the rows it inflates carry both radio and text controls,
 * and getView hides the ones the current question does not use.
 */
public class QuestionsAdapter extends ArrayAdapter<HashMap<String,String>>
{
    /**
     * Used to read string resources when a single-field question is bound.
     */
    Context context;
    String schemeName;
    /**
     * The item most recently bound by getView; it is overwritten on every call, so it only
     * describes the row currently being bound.
     */
    HashMap<String,String> hashMap;
    /**
     * The same list handed to the superclass, so answers written here are what getItem returns on
     * the next bind.
     */
    ArrayList<HashMap<String,String>> list;

    /**
     * Keeps a reference to the caller's list rather than copying it; entries updated by the row
     * listeners are visible to the caller.
     */
    public QuestionsAdapter(Context context,  ArrayList<HashMap<String,String>> list) {
        super(context, R.layout.list_questions, list);
        this.list = list;
        this.context = context;
    }

    /**
     * Rebuilds the row from the item's map, then installs listeners that capture this call's
     * position. Rebinding a recycled view replaces the listeners, so its controls always write to
     * the position they currently show.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new view gets a fresh holder stored as its tag; a recycled view reuses the holder
        // already attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_questions, parent, false);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
            convertView.setTag(viewHolder);
        }

        // Each item must carry "type", "answer", and either "numberOfRadio" or "numberOfInput".
        // HashMap.get returns null for a missing key, and the equals calls below would then throw.
        hashMap = getItem(position);
        viewHolder.radioGroup = (RadioGroup) convertView.findViewById(R.id.radioGroup);
        viewHolder.radioGroup1 = (RadioGroup) convertView.findViewById(R.id.radioGroup1);
        viewHolder.radioGroup2 = (RadioGroup) convertView.findViewById(R.id.radioGroup2);

        viewHolder.editText1 = (EditText) convertView.findViewById(R.id.editText1);
        viewHolder.editText2 = (EditText) convertView.findViewById(R.id.editText2);
        viewHolder.textView =  convertView.findViewById(R.id.textViewQuestion);
        // The old listeners are detached before restoring the check state. Otherwise clearCheck
        // and check would fire listeners still holding the previous position and overwrite that
        // item's answer.
        viewHolder.radioGroup.setOnCheckedChangeListener(null);
        viewHolder.radioGroup1.setOnCheckedChangeListener(null);
        viewHolder.radioGroup2.setOnCheckedChangeListener(null);

        // The label reads as id, a hyphen and the question text, for example "4- " followed by the
        // question.
        viewHolder.textView.setText(hashMap.get("questionId") + "- " + hashMap.get("question_l"));

        // For radio questions the answer is the index of the chosen option as a string; any value
        // outside the handled indices leaves the group unchecked.
        String answer = hashMap.get("answer");

        if(hashMap.get("type").equals("Radio"))
        {
            String numberOfRadio = hashMap.get("numberOfRadio");

            // "2" means a two-option group: "0" checks Yes, "1" checks No.
            if(numberOfRadio.equals("2"))
            {

                viewHolder.radioGroup.setVisibility(View.VISIBLE);
                viewHolder.radioGroup1.setVisibility(View.GONE);
                viewHolder.radioGroup2.setVisibility(View.GONE);
                viewHolder.editText1.setVisibility(View.GONE);
                viewHolder.editText2.setVisibility(View.GONE);

                if(answer.equals("0"))
                {
                    viewHolder.radioGroup.clearCheck();
                    viewHolder.radioGroup.check(R.id.radioButtonYes);
                }
                else if(answer.equals("1"))
                {
                    viewHolder.radioGroup.clearCheck();
                    viewHolder.radioGroup.check(R.id.radioButtonNo);

                }
                else
                {
                    // No recognised answer, for example an unanswered question, so nothing is
                    // selected.
                    viewHolder.radioGroup.clearCheck();
                }

            }
            else if(numberOfRadio.equals("3"))
            {
                // "3" uses the three-option group: "0" Yes, "1" No, "2" Not applicable.
                viewHolder.radioGroup.setVisibility(View.GONE);
                viewHolder.radioGroup1.setVisibility(View.GONE);
                viewHolder.radioGroup2.setVisibility(View.VISIBLE);
                viewHolder.editText1.setVisibility(View.GONE);
                viewHolder.editText2.setVisibility(View.GONE);

                if(answer.equals("0"))
                {
                    viewHolder.radioGroup2.clearCheck();
                    viewHolder.radioGroup2.check(R.id.radioButtonYes2);
                }
                else if(answer.equals("1"))
                {
                    viewHolder.radioGroup2.clearCheck();
                    viewHolder.radioGroup2.check(R.id.radioButtonNo2);

                }
                else if(answer.equals("2"))
                {
                    viewHolder.radioGroup2.clearCheck();
                    viewHolder.radioGroup2.check(R.id.radioButtonNotApplicable);
                }
                else
                {
                    viewHolder.radioGroup2.clearCheck();
                }

            }
            else if(numberOfRadio.equals("4"))
            {
                // "4" uses the four-option group, indexed "0" to "3" in the order RCC, GC sheets,
                // asbestos, traditional.
                viewHolder.radioGroup.setVisibility(View.GONE);
                viewHolder.radioGroup1.setVisibility(View.VISIBLE);
                viewHolder.radioGroup2.setVisibility(View.GONE);
                viewHolder.editText1.setVisibility(View.GONE);
                viewHolder.editText2.setVisibility(View.GONE);

                if(answer.equals("0"))
                {
                    viewHolder.radioGroup1.clearCheck();
                    viewHolder.radioGroup1.check(R.id.radioButtonRCC);
                }
                else if(answer.equals("1"))
                {
                    viewHolder.radioGroup1.clearCheck();
                    viewHolder.radioGroup1.check(R.id.radioButtonGCSheets);

                }
                else if(answer.equals("2"))
                {
                    viewHolder.radioGroup1.clearCheck();
                    viewHolder.radioGroup1.check(R.id.radioButtonAsbestos);

                }
                else if(answer.equals("3"))
                {
                    viewHolder.radioGroup1.clearCheck();
                    viewHolder.radioGroup1.check(R.id.radioButtonTraditional);

                }
                else
                {
                    viewHolder.radioGroup1.clearCheck();
                }
            }
        }
        else
        {
            // Any type other than "Radio" is a text question and hides all radio groups; any
            // numberOfInput other than "2" shows a single field.
            String numberOfInput = hashMap.get("numberOfInput");
            viewHolder.radioGroup.setVisibility(View.GONE);
            viewHolder.radioGroup1.setVisibility(View.GONE);
            viewHolder.radioGroup2.setVisibility(View.GONE);
            if(numberOfInput.equals("2"))
            {
                String answer1 = hashMap.get("answer1");
                String answer2 = hashMap.get("answer2");
                String inputPlaceHolder1 = hashMap.get("inputPlaceHolder1");
                String inputPlaceHolder2 = hashMap.get("inputPlaceHolder2");

                viewHolder.editText1.setVisibility(View.VISIBLE);
                viewHolder.editText2.setVisibility(View.VISIBLE);

                // "00" is the stored marker for an empty answer, so it is shown as a blank field
                // with only the hint visible.
                if(answer1.equals("00"))
                {
                    viewHolder.editText1.setText("");
                }
                else
                {
                    viewHolder.editText1.setText(answer1);
                }

                if(answer2.equals("00"))
                {
                    viewHolder.editText2.setText("");
                }
                else
                {
                    viewHolder.editText2.setText(answer2);
                }

                viewHolder.editText1.setHint(inputPlaceHolder1);
                viewHolder.editText2.setHint(inputPlaceHolder2);

            }
            else
            {
                // A single-field question reuses editText1 and hides editText2; the same "00" rule
                // applies.
                String answer1 = hashMap.get("answer1");
                String inputPlaceHolder1 = hashMap.get("inputPlaceHolder1");

                viewHolder.editText1.setVisibility(View.VISIBLE);
                viewHolder.editText1.setHint(context.getString(R.string.length));
                viewHolder.editText2.setVisibility(View.GONE);
                if(answer1.equals("00"))
                {
                    viewHolder.editText1.setText("");

                }
                else
                    {
                        viewHolder.editText1.setText(answer1);
                    }
                // This placeholder replaces the length hint set a few lines above, so the item's
                // own placeholder is what the user sees.
                viewHolder.editText1.setHint(inputPlaceHolder1);

            }

        }



        // Maps the two-option selection back to its index and writes it into both lists. An id not
        // listed here, such as -1 after a clear, writes nothing.
        viewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.radioButtonYes)
                {
                    ToiletCompletionActivity.arrayList.get(position).put("answer","0");
                    list.get(position).put("answer","0");
                }
                else if(checkedId == R.id.radioButtonNo)
                {
                    ToiletCompletionActivity.arrayList.get(position).put("answer","1");
                    list.get(position).put("answer","1");
                }
            }
        });
        // Same mapping for the three-option group: Yes, No and Not applicable become "0", "1" and
        // "2".
        viewHolder.radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.radioButtonYes2)
                {
                    ToiletCompletionActivity.arrayList.get(position).put("answer","0");
                    list.get(position).put("answer","0");
                }
                else if(checkedId == R.id.radioButtonNo2)
                {
                    ToiletCompletionActivity.arrayList.get(position).put("answer","1");
                    list.get(position).put("answer","1");
                }
                else if(checkedId == R.id.radioButtonNotApplicable)
                {
                    ToiletCompletionActivity.arrayList.get(position).put("answer","2");
                    list.get(position).put("answer","2");
                }
            }
        });

        // Four-option group: RCC, GC sheets, asbestos and traditional become "0" to "3".
        viewHolder.radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.radioButtonRCC)
                {
                    ToiletCompletionActivity.arrayList.get(position).put("answer","0");
                    list.get(position).put("answer","0");
                }
                else if(checkedId == R.id.radioButtonGCSheets)
                {
                    ToiletCompletionActivity.arrayList.get(position).put("answer","1");
                    list.get(position).put("answer","1");
                }
                else if(checkedId == R.id.radioButtonAsbestos)
                {
                    ToiletCompletionActivity.arrayList.get(position).put("answer","2");
                    list.get(position).put("answer","2");
                }
                else if(checkedId == R.id.radioButtonTraditional)
                {
                    ToiletCompletionActivity.arrayList.get(position).put("answer","3");
                    list.get(position).put("answer","3");
                }
            }
        });

        // Text answers are saved only when the field loses focus, not on each keystroke.
        viewHolder.editText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b)
                {
                    ToiletCompletionActivity.arrayList.get(position).put("answer1",viewHolder.editText1.getText().toString());
                    list.get(position).put("answer1",viewHolder.editText1.getText().toString());
                    // The raw text is stored first and then replaced by "00" if it is empty, so an
                    // empty field never ends up stored as an empty string.
                    if(viewHolder.editText1.getText().toString().equals(""))
                    {
                        list.get(position).put("answer1","00");
                        ToiletCompletionActivity.arrayList.get(position).put("answer1","00");
                    }
                }
            }
        });

        // The watcher from the previous bind is removed first. A recycled field would otherwise
        // keep piling up watchers, each firing on every edit.
        viewHolder.editText1.removeTextChangedListener(viewHolder.textWatcher1);
        viewHolder.textWatcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // After two characters without a dot, a dot is appended. For example, typing "1" then
            // "2" gives "12.", and the next digit follows the dot.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // insert a decimal point after the first two digits
                if(viewHolder.editText1.getText().length()==2 &&

                        !viewHolder.editText1.getText().toString().contains("."))
                {

                    // setText re-enters this watcher, but the text is then three characters long,
                    // so the condition fails and there is no loop.
                    viewHolder.editText1.setText(viewHolder.editText1.getText() + ".");

                    // setText moves the cursor to the start, so it is put back after the appended
                    // dot to let typing continue.
                    viewHolder.editText1.setSelection(viewHolder.editText1.getText().length());

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        viewHolder.editText1.addTextChangedListener(viewHolder.textWatcher1);

        viewHolder.editText2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b)
                {
                    ToiletCompletionActivity.arrayList.get(position).put("answer2",viewHolder.editText2.getText().toString());
                    list.get(position).put("answer2",viewHolder.editText2.getText().toString());
                    if(viewHolder.editText2.getText().toString().equals(""))
                    {
                        list.get(position).put("answer2","00");
                        ToiletCompletionActivity.arrayList.get(position).put("answer2","00");

                    }
                }
            }
        });

        // Same removal for the second field, for the same recycling reason.
        viewHolder.editText2.removeTextChangedListener(viewHolder.textWatcher2);
        viewHolder.textWatcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // insert a decimal point after the first two digits
                if(viewHolder.editText2.getText().length()==2 &&

                        !viewHolder.editText2.getText().toString().contains("."))
                {

                    // Same two-character rule for the second field, for example "34" becomes
                    // "34.".
                    viewHolder.editText2.setText(viewHolder.editText2.getText() + ".");

                    viewHolder.editText2.setSelection(viewHolder.editText2.getText().length());

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        viewHolder.editText2.addTextChangedListener(viewHolder.textWatcher2);

        // Any delete key event empties the whole field at once and stores "00" in both lists
        // without waiting for focus loss.
        viewHolder.editText1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    viewHolder.editText1.setText("");
                    list.get(position).put("answer1","00");
                    ToiletCompletionActivity.arrayList.get(position).put("answer1","00");
                }
                // Returning false lets the field still handle the key after it has been cleared.
                return false;
            }
        });

        // Same clear-on-delete behaviour for the second field, recorded under "answer2".
        viewHolder.editText2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    viewHolder.editText2.setText("");
                    list.get(position).put("answer2","00");
                    ToiletCompletionActivity.arrayList.get(position).put("answer2","00");
                }
                return false;
            }
        });

        return convertView;
    }

    /**
     * Per-row cache kept in the view's tag; its view references are refreshed on every bind.
     */
    class ViewHolder
    {
        RadioGroup radioGroup,radioGroup1,radioGroup2;
        EditText editText1,editText2;
        TextView textView;
        /**
         * The installed watchers are kept here so the next bind of this row can remove them.
         */
        TextWatcher textWatcher1,textWatcher2;
    }
}
