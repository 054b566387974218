/*
 * A spinner of six topic names drives a question list. Picking any entry but the placeholder fills
 * chat_bot_list through sub_cat, and picking the placeholder hides that list and the answer card.
 * Typing in the message box shows a second list of three fixed suggestions through Listing.
 * selected_question fills and shows the answer card, and selected_question1 hides the suggestions
 * and the card and reloads questions with its first argument as the topic. Listing and sub_cat
 * both overwrite the one static myListData array.
 */
package rural.housing.ChatBot;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rural.housing.R;

/**
 * Topic screen: a spinner picks a topic and a list shows questions for it. Views sit in static
 * fields so the static methods sub_cat, selected_question and selected_question1 can reach them.
 * Those methods work only between onCreate, which assigns the fields, and onDestroy, which clears them.
 */
public class ChatBotAPIActivity extends AppCompatActivity {
    /**
     * Static so the static methods below can change these views without a reference to the
     * activity.
     */
    private static CardView relative_select_question;
    private static TextView select_question,select_answer;
    private static EditText edit_message;
    ImageView send;
    ArrayList<HashMap<String, String>> districtArrayList1 = new ArrayList<>();
    private StringRequest mStringRequest;
    private RequestQueue mRequestQueue;
    Spinner  spinneer;
    ProgressBar progress_bar;
    static ArrayList<ArrayList<String>> stringList3;
    static ArrayList<ArrayList<String>> stringList1 = new ArrayList<>();
    private static ArrayList<HashMap<String, String>> listsave = new ArrayList<>();
    private static RecyclerView chat_bot_list,chat_bot_list1;
    /**
     * Replaced on each Listing or sub_cat call; an adapter keeps the array it was built with, so a
     * replacement never changes a list already on screen.
     */
    private static MyListData[] myListData;
    /**
     * Spinner rows, filled once by Quantity; the selection listener maps a position back to a name
     * through this list.
     */
    ArrayList<ChatBotApiBean> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_bot_api);


        // These views are found before Quantity runs, because setting the spinner adapter leads to
        // a selection callback for position 0 that uses chat_bot_list and
        // relative_select_question.
        spinneer =  (Spinner) findViewById(R.id.spinneer);
        chat_bot_list = (RecyclerView)findViewById(R.id.chat_bot_list);
        select_question = (TextView)findViewById(R.id.select_question);
        select_answer = (TextView)findViewById(R.id.select_answer);
        relative_select_question = findViewById(R.id.relative_select_question);

//        spinner
        Quantity();

        // edit_message must be found before the watcher is attached on it below.
        chat_bot_list1 = (RecyclerView)findViewById(R.id.chat_bot_list1);
        edit_message = (EditText)findViewById(R.id.edit_message);

        // Any change to the text, deletions included, calls Listing, which rebuilds and shows the
        // suggestions; the typed text is not used to filter them.
        edit_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Listing();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Static fields are cleared only while chat_bot_list still refers to this activity's own
        // view, so an instance created later that has already reassigned them keeps its views.
        if (chat_bot_list == findViewById(R.id.chat_bot_list)) {
            relative_select_question = null;
            select_question = null;
            select_answer = null;
            edit_message = null;
            chat_bot_list = null;
            chat_bot_list1 = null;
        }
        super.onDestroy();
    }

    public void Listing(){

        // Makes the suggestion list visible on every call, even when the box has just been
        // emptied.
        chat_bot_list1.setVisibility(View.VISIBLE);
        myListData = new MyListData[] {
                new MyListData("Geo Tag", android.R.drawable.ic_dialog_email,"answer"),
                new MyListData("FTO", android.R.drawable.ic_dialog_info,"answer"),
                new MyListData("Question1", android.R.drawable.ic_dialog_info,"answer"),

        };

        // A new adapter is built over the fresh array on each call, so the list always shows these
        // three rows.
        ChatBotListAdapter adapter = new ChatBotListAdapter(myListData);
        chat_bot_list1.setHasFixedSize(true);
        chat_bot_list1.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,true);
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(true);

        chat_bot_list1.setAdapter(adapter);
    }

    public void Quantity() {

        List<String > category = new ArrayList<>();
        // Position 0 is a placeholder; the listener compares against this exact string to hide the
        // question views.
        category.add("Select Question");
        category.add("Geo Tag");
        category.add("FTO");
        category.add("Question3");
        category.add("Question4");
        category.add("Question5");



        Map<String, String> map = new HashMap<String, String>();

        // One bean per name is added, in order, so spinner position i maps to list entry i. A
        // second call would append six more beans.
        for(int i=0;i<category.size();i++){
            ChatBotApiBean catooo = new ChatBotApiBean();
            catooo.setName(category.get(i));
            list.add(catooo);
        }
        ChatBotAPIAdapter customAdapter=new ChatBotAPIAdapter(getApplicationContext(),list);
        spinneer.setAdapter(customAdapter);
        spinneer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // position comes from the same list the adapter was given, so it is always inside
                // the list's range.
                ChatBotApiBean getBranch = list.get(position);
                try {

                    String branch = getBranch.getName();
                    // Example: position 0 gives "Select Question", which hides the card and the
                    // list; position 1 gives "Geo Tag", which goes to sub_cat.
                    if(branch.equals("Select Question")){
                        relative_select_question.setVisibility(View.GONE);
                        chat_bot_list.setVisibility(View.GONE);
                    } else{
                        chat_bot_list.setVisibility(View.VISIBLE);
                        sub_cat(branch);
                    }

                } catch (Exception e) {
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Any branch other than "Geo Tag" gets the same single row. For example, "FTO" or "Question3"
     * both show the long padding sentence. The method needs onCreate to have run, since it uses
     * the static chat_bot_list.
     */
    public static void sub_cat(String branch) {
        chat_bot_list.setVisibility(View.VISIBLE);
        if(branch.equals("Geo Tag")){
            myListData = new MyListData[] {
                    new MyListData("Geo Tag1", android.R.drawable.ic_dialog_email,"answer"),

            };
        } else{
            myListData = new MyListData[] {
                    new MyListData("You can also use padding to separate the text from the border. for more information see:", android.R.drawable.ic_dialog_email,"answer"),

            };
        }

        ChatBotQuestionListAPIAdapter adapter = new ChatBotQuestionListAPIAdapter(myListData);
        chat_bot_list.setHasFixedSize(true);
        // The context comes from the list view itself, because a static method has no activity
        // reference.
        chat_bot_list.setLayoutManager(new LinearLayoutManager(chat_bot_list.getContext()));
        chat_bot_list.setAdapter(adapter);

    }


    /**
     * Fills the answer card with the given question and answer and makes it visible; the card
     * stays hidden until a call like this one.
     */
    public static void selected_question(final String selected_question, final String answer) {
        select_question.setText(selected_question);
        select_answer.setText(answer);
        relative_select_question.setVisibility(View.VISIBLE);
    }

    /**
     * Example: selected_question1("Geo Tag", any) hides both the suggestions and the card, then
     * shows the single "Geo Tag1" row through sub_cat.
     */
    public static void selected_question1(final String selected_question, final String answer) {
        chat_bot_list1.setVisibility(View.GONE);
        relative_select_question.setVisibility(View.GONE);
        sub_cat(selected_question);
    }
}
