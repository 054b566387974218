/*
 * Guided chat: typing shows a list of three fixed topics in chat_bot_list1. Tapping a topic builds
 * canned question rows, and sendMessage appends them to the static list1, which chat_bot_list
 * shows through ChatBotListAdapter1. Tapping a received bubble calls click, which appends five
 * canned answer rows in the same way. Both static lists are cleared in onCreate, so each visit
 * starts an empty chat. The first row of every batch carries the tapped text as its send text, and
 * the later rows carry none.
 */
package rural.housing.ChatBot;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.R;

public class ChatBotActivity1 extends AppCompatActivity {
    private RecyclerView chat_bot_list;
    RecyclerView chat_bot_list1;
    EditText edit_message;
    ImageView send;
    ArrayList<HashMap<String, String>> districtArrayList1 = new ArrayList<>();
    private static StringRequest mStringRequest;
    private static RequestQueue mRequestQueue;
    ProgressBar progress_bar;
    static ArrayList<ArrayList<String>> stringList3;
    static ArrayList<ArrayList<String>> stringList1 = new ArrayList<>();
    /**
     * Rows shown in chat_bot_list. Topic and answer taps only append to it, and each append is
     * followed by a new adapter built over it.
     */
    private static ArrayList<ChatBotApiBean> list1 = new ArrayList<>();
    /**
     * Maps with "send" and "receive" keys. It gets the rows of the first topic pick and of every
     * click, but the else branch of sendMessage leaves it as it is.
     */
    private static ArrayList<HashMap<String, String>> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_bot1);

        // Clearing both lists makes each visit start an empty chat, and the first topic pick take
        // the first branch of sendMessage.
        list1.clear();
        list.clear();
        chat_bot_list = (RecyclerView)findViewById(R.id.chat_bot_list);
        edit_message = (EditText)findViewById(R.id.edit_message);
        send = (ImageView)findViewById(R.id.send);
        progress_bar = (ProgressBar)findViewById(R.id.progress_bar);
        chat_bot_list1 = (RecyclerView)findViewById(R.id.chat_bot_list1);

        edit_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change, including the clearing done in sendMessage, reshows the topic
                // list.
                Listing();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Send hands the typed text on to the free-text chat, which asks the bot.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current text is passed as the "message" extra, which ChatBotActivity puts in
                // its own input box.
                startActivity(new Intent(ChatBotActivity1.this, ChatBotActivity.class).putExtra("message", edit_message.getText().toString()));
            }
        });

        ChatBotApiBean catooo = new ChatBotApiBean();

    }


    /**
     * Shows the topic list and binds the inner adapter, whose row taps lead to sendMessage.
     */
    public void Listing(){

        chat_bot_list1.setVisibility(View.VISIBLE);
        MyListData[] myListData = new MyListData[] {
                new MyListData("Geo Tag", android.R.drawable.ic_dialog_email,"answer"),
                new MyListData("FTO", android.R.drawable.ic_dialog_info,"answer"),
                new MyListData("Question1", android.R.drawable.ic_dialog_info,"answer"),

        };

        // The inner adapter is used here, not the package class of the same name, because its taps
        // call this activity's sendMessage.
        ChatBotActivity1.ChatBotListAdapter adapter = new ChatBotActivity1.ChatBotListAdapter(myListData);
        chat_bot_list1.setHasFixedSize(true);
        chat_bot_list1.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,true);
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(true);

        chat_bot_list1.setAdapter(adapter);
    }


    // Both inner adapters bind to the view holder of the package-level ChatBotListAdapter
    public class ChatBotListAdapter extends RecyclerView.Adapter<rural.housing.ChatBot.ChatBotListAdapter.ViewHolder> {

        /**
         * Topics in display order; a tap at a given position reads the same entry back.
         */
        private MyListData[] listdata;

        public ChatBotListAdapter(MyListData[] listdata) {
            this.listdata = listdata;
        }
        @Override
        public rural.housing.ChatBot.ChatBotListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Rows use the chat_botapi layout, and the holder's names and relativeLayout fields
            // come from the package ChatBotListAdapter.ViewHolder.
            View listItem= layoutInflater.inflate(R.layout.chat_botapi, parent, false);
            rural.housing.ChatBot.ChatBotListAdapter.ViewHolder viewHolder = new rural.housing.ChatBot.ChatBotListAdapter.ViewHolder(listItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(rural.housing.ChatBot.ChatBotListAdapter.ViewHolder holder, final int position) {
            final MyListData myListData = listdata[position];
            // The row shows the topic's description, and the tap handler compares that same text.
            holder.names.setText(listdata[position].getDescription());

            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<HashMap<String, String>> districtArrayList1 = new ArrayList<>();

                    // Example: "Geo Tag" yields two rows, "Question1" and "Question2". Any other
                    // topic yields three rows, "Another Question1" to "Another Question3". Every
                    // row has an empty send text.
                    if(listdata[position].getDescription().equals("Geo Tag")){
                        for(int i=0;i<2;i++){
                            HashMap<String, String> map = new HashMap<>();
                            map.put("send", "");
                            map.put("receive", "Question"+String.valueOf(i+1));
                            districtArrayList1.add (map);
                        }
                    } else{
                        for(int i=0;i<3;i++){
                            HashMap<String, String> map = new HashMap<>();
                            map.put("send", "");
                            map.put("receive", "Another Question"+String.valueOf(i+1));
                            districtArrayList1.add (map);
                        }
                    }

                    // The topic title becomes the first row's send text, so the chat shows the
                    // pick followed by its questions.
                    sendMessage(districtArrayList1,listdata[position].getDescription());
                    // Hiding comes after sendMessage because, on the first pick, sendMessage
                    // clears the box. That text change runs Listing, which makes this list visible
                    // again.
                    chat_bot_list1.setVisibility(View.GONE);

                }
            });

        }

        @Override
        public int getItemCount() {
            // One row per topic in the array given at construction.
            return listdata.length;
        }


        public class ViewHolder extends RecyclerView.ViewHolder{
            public TextView  names;
            public LinearLayout relativeLayout;
            public ViewHolder(View itemView) {
                super(itemView);
                this.names = (TextView) itemView.findViewById(R.id.names);
                this.relativeLayout = (LinearLayout)itemView.findViewById(R.id.linear);
            }
        }
    }


    /**
     * Takes a snapshot of list1 when built, so rows appended later appear only once click or
     * sendMessage builds a new adapter.
     */
    public class ChatBotListAdapter1 extends RecyclerView.Adapter<rural.housing.ChatBot.ChatBotListAdapter.ViewHolder> {

        private ChatBotApiBean[] listdata;

        public ChatBotListAdapter1(ArrayList<ChatBotApiBean> listdata) {
            // toArray copies the current elements into a new array sized to the list.
            this.listdata = listdata.toArray(new ChatBotApiBean[listdata.size()]);
        }
        @Override
        public rural.housing.ChatBot.ChatBotListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Rows use the chat_bot layout. The holder fields used below, relative_send, sends,
            // receives and card_receive, come from the package ChatBotListAdapter.ViewHolder.
            View listItem= layoutInflater.inflate(R.layout.chat_bot, parent, false);
            rural.housing.ChatBot.ChatBotListAdapter.ViewHolder viewHolder = new rural.housing.ChatBot.ChatBotListAdapter.ViewHolder(listItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(rural.housing.ChatBot.ChatBotListAdapter.ViewHolder holder, final int position) {
            final ChatBotApiBean myListData = listdata[position];
            try {
                // The send area is shown only for rows with non-empty send text and hidden
                // otherwise, so a recycled holder keeps no earlier row's bubble.
                if ((!listdata[position].getSend().equals(""))) {
                    holder.relative_send.setVisibility(View.VISIBLE);
                    holder.sends.setText(listdata[position].getSend());
                } else {
                    holder.relative_send.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            try {
                // The receive text is written only when it is not empty; rows built in this file
                // always get a receive value from the canned maps.
                if ((!listdata[position].getReceive().equals(""))) {
                    holder.receives.setText(listdata[position].getReceive());
                }
            } catch (Exception e) {
            }

            // Tapping a received bubble adds five canned answers, "Answer Click1" to "Answer
            // Click5". The tapped bubble's text becomes their first send text.
            holder.card_receive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<HashMap<String, String>> districtArrayList1 = new ArrayList<>();
                    for(int i=0;i<5;i++){
                        HashMap<String, String> map = new HashMap<>();
                        map.put("send", "");
                        map.put("receive", "Answer Click"+String.valueOf(i+1));
                        districtArrayList1.add (map);
                    }

                    // myListData is the row bound at this position, so the text passed on is what
                    // the tapped bubble shows.
                    click(districtArrayList1,myListData.getReceive());
                }
            });

        }

        @Override
        public int getItemCount() {
            return listdata.length;
        }


        public class ViewHolder extends RecyclerView.ViewHolder{
            public TextView sends,receives;
            public LinearLayout relativeLayout;
            public ViewHolder(View itemView) {
                super(itemView);
                this.sends = (TextView) itemView.findViewById(R.id.send);
                this.receives = (TextView)itemView.findViewById(R.id.receive);
            }
        }
    }

    /**
     * Appends one map to list and one bean to list1 for each given row, then shows the whole of
     * list1. Example: tapping "Question1" adds five rows. The first has send "Question1" and
     * receive "Answer Click1", and the other four have no send text.
     */
    public void click(ArrayList<HashMap<String, String>> districtArrayList1, final String receiveq){
        ArrayList<HashMap<String, String>> list2 = new ArrayList<>();

        for(int i=0;i<districtArrayList1.size();i++){
            HashMap<String, String> map = new HashMap<>();
            if(i==0){
                map.put("send", receiveq);
            } else{
                map.put("send","");
            }

            map.put("receive", districtArrayList1.get(i).get("receive"));

            // Keeps list in step with the rows added to list1 by this tap.
            list.add(map);
        }


        for(int i=0;i<districtArrayList1.size();i++){

            ChatBotApiBean catooo = new ChatBotApiBean();

            if(i==0){
                catooo.setSend(receiveq);
            }   else {
                // Rows after the first set the name, not the send text. Their send stays "", so
                // the bind hides their send area.
                catooo.setName("");
            }
            // Every row, the first included, takes its receive text from the given maps in order.
            catooo.setReceive(districtArrayList1.get(i).get("receive"));
            list1.add(catooo);

        }

        // A new adapter is needed because the previous one holds a snapshot taken before these
        // rows were appended.
        ChatBotListAdapter1 adapter = new ChatBotListAdapter1(list1);
        chat_bot_list.setHasFixedSize(true);
        chat_bot_list.setLayoutManager(new LinearLayoutManager(chat_bot_list.getContext()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(chat_bot_list.getContext(),LinearLayoutManager.VERTICAL,true);
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(true);
        chat_bot_list.setAdapter(adapter);
        // Scrolls to the last index, which is the newest row just appended, so the latest answers
        // come into view.
        chat_bot_list.scrollToPosition(list1.size()-1);
    }

    /**
     * Adds the rows for a tapped topic. While list1 is empty, it copies the rows into list first
     * and builds list1 from list. Once list1 has rows, it appends beans straight to list1 and
     * leaves list as it is. Both branches end by showing all of list1.
     */
    private void sendMessage(ArrayList<HashMap<String, String>> districtArrayList1, final String receiveq) {

        // list is cleared in onCreate, so only this visit's rows are copied into list1.
        if(list1.size()==0){

            for(int i=0;i<districtArrayList1.size();i++){
                HashMap<String, String> map = new HashMap<>();
                if(i==0){
                    map.put("send", receiveq);
                } else{
                    map.put("send","");
                }

                map.put("receive", districtArrayList1.get(i).get("receive"));

                list.add(map);
            }

            // Clears the typed text after the first pick; the resulting text change runs Listing
            // again.
            edit_message.setText("");

            // Converts every map in list. For example, two "Geo Tag" rows become a bean with send
            // "Geo Tag" and receive "Question1", then a bean with receive "Question2" and no send
            // text.
            for(int i=0;i<list.size();i++){

                ChatBotApiBean catooo = new ChatBotApiBean();

                if(i==0){
                    catooo.setSend(receiveq);
                }   else {
                    catooo.setName("");
                }
                catooo.setReceive(list.get(i).get("receive"));
                list1.add(catooo);

            }

            ChatBotListAdapter1 adapter = new ChatBotListAdapter1(list1);
            chat_bot_list.setHasFixedSize(true);
            chat_bot_list.setLayoutManager(new LinearLayoutManager(this));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,true);
            linearLayoutManager.setStackFromEnd(true);
            linearLayoutManager.setReverseLayout(true);
            chat_bot_list.setAdapter(adapter);
            chat_bot_list.scrollToPosition(list1.size()-1);
            // Keeps the soft keyboard hidden while the chat rows are shown.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } else{
            ArrayList<HashMap<String, String>> list2 = new ArrayList<>();

            // Later picks append their rows to list1 after the existing ones, so earlier exchanges
            // stay visible above them.
            for(int i=0;i<districtArrayList1.size();i++){

                ChatBotApiBean catooo = new ChatBotApiBean();

                if(i==0){
                    catooo.setSend(receiveq);
                }   else {
                    catooo.setName("");
                }
                catooo.setReceive(districtArrayList1.get(i).get("receive"));
                list1.add(catooo);

            }

            ChatBotListAdapter1 adapter = new ChatBotListAdapter1(list1);
            chat_bot_list.setHasFixedSize(true);
            chat_bot_list.setLayoutManager(new LinearLayoutManager(this));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,true);
            linearLayoutManager.setStackFromEnd(true);
            linearLayoutManager.setReverseLayout(true);
            chat_bot_list.setAdapter(adapter);
            // Brings the newest appended row into view, as the first branch does.
            chat_bot_list.scrollToPosition(list1.size()-1);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }


    }
}
