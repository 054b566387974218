/*
 * Free-text chat: the box starts with the text passed in the intent's "message" extra. Send issues
 * a Volley GET to the bot URL, and each JSON reply adds a sent and received pair to list. The
 * whole list is then shown again in a ListView through ChatBotAdapter. The request queue is made
 * on the first send, reused after that and stopped in onDestroy.
 */
package rural.housing.ChatBot;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.R;

public class ChatBotActivity extends AppCompatActivity {
    ListView chat_bot_list;
    EditText edit_message;
    ImageView send;
    ArrayList<HashMap<String, String>> districtArrayList1 = new ArrayList<>();
    private StringRequest mStringRequest;
    private RequestQueue mRequestQueue;
    ProgressBar progress_bar;
    static ArrayList<ArrayList<String>> stringList3;
    static ArrayList<ArrayList<String>> stringList1 = new ArrayList<>();
    /**
     * One map per finished exchange, with keys "send" and "receive", which ChatBotAdapter reads
     * for each row.
     */
    ArrayList<HashMap<String, String>> list = new ArrayList<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_bot);

        chat_bot_list = (ListView)findViewById(R.id.chat_bot_list);
        edit_message = (EditText)findViewById(R.id.edit_message);
        send = (ImageView)findViewById(R.id.send);
        progress_bar = (ProgressBar)findViewById(R.id.progress_bar);
        // Prefills the box with the text handed over as the "message" extra, such as the text
        // typed on the guided chat screen.
        edit_message.setText(getIntent().getStringExtra("message"));

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress bar stays visible until either the success or the error listener
                // hides it.
                progress_bar.setVisibility(View.VISIBLE);
                // The URL is the base stored in preferences plus the fixed query, with the message
                // run through Uri.encode. For example, "geo tag" goes out as "geo%20tag", so
                // spaces and symbols cannot break the query.
                sendMessage(AwaasApp.getPreferenceManager().getCHAT_BOT_URL() + "get?bid=YOUR_BID&key=YOUR_API_KEY&uid=["+"uid"+"]&msg=" + Uri.encode(edit_message.getText().toString()));
            }
        });

    }

//    for volley
    private void sendMessage(final String main_url) {
        // The text is captured when the request is issued, so the row shows what was sent even if
        // the box changes before the reply arrives.
        final String sent_text = edit_message.getText().toString();
        // The queue is made only once and then reused by later sends.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }

        // Volley delivers both listeners on the main thread, so they can update the views
        // directly.
        mStringRequest = new StringRequest(Request.Method.GET, main_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progress_bar.setVisibility(View.GONE);
                String send_question = edit_message.getText().toString();
                try {
                    // The reply is read from the "cnt" key. If the body is not JSON or lacks that
                    // key, no row is added, an error is shown and the input is left as typed.
                    JSONObject jsonObject = new JSONObject(response);
//                    send question
                    HashMap<String, String> map = new HashMap<>();
                    // The sent text is the input as it was when the request was issued.
                    map.put("send", sent_text);
                    map.put("receive", jsonObject.getString("cnt"));
                    list.add(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A new adapter over the whole list is set after each reply, which redraws every
                // exchange with the new one last.
                ChatBotAdapter customAdapter= new ChatBotAdapter(getApplicationContext(),list);
                chat_bot_list.setAdapter(customAdapter);
                // The box is cleared only after a successful parse. On any failure the typed text
                // stays so it can be sent again.
                edit_message.setText("");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error adds no row and leaves the input as typed.
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                progress_bar.setVisibility(View.GONE);
            }
        });
        // Enqueueing starts the request in the background; the reply arrives later through one of
        // the listeners above.
        mRequestQueue.add(mStringRequest);
    }

    @Override
    protected void onDestroy() {
        // The queue's dispatcher threads belong to this screen and end with it.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }
}
