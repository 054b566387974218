/*
 * Renders chat rows from a list of maps, each holding a "send" and a "receive" string that fill
 * two card-wrapped text views in the chat_bot layout. The constructor passes the caller's list to
 * ArrayAdapter, so getItem reads those maps by position. getView reuses a recycled row when one is
 * given and only then sets visibility and text from the current map.
 */
package rural.housing.ChatBot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.R;

public class ChatBotAdapter1 extends ArrayAdapter<HashMap<String, String>> {

    /**
     * Kept alongside the reference ArrayAdapter holds, while getView reads items through getItem
     * rather than through this field.
     */
    ArrayList<HashMap<String, String>> list;
    Context context;

    public ChatBotAdapter1(Context context, ArrayList<HashMap<String, String>> list) {
        super(context, R.layout.chat_bot, list);
        this.list = list;
        this.context = context;


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HashMap<String, String> chatbot1 = getItem(position);
        // Inflation happens only when no recycled row is passed in, and a reused row keeps
        // whatever visibility and text its previous item left on it.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_bot, parent, false);
        }
        final TextView send = (TextView) convertView.findViewById(R.id.send);
        final CardView relative_send = (CardView) convertView.findViewById(R.id.relative_send);
        final TextView receive = (TextView) convertView.findViewById(R.id.receive);
        final CardView card_receive = (CardView) convertView.findViewById(R.id.card_receive);
        try {
            // A map with no "send" key yields null, so equals throws and the catch skips this
            // block, while an empty string hides the whole send card instead.
            if (!chatbot1.get("send").equals("")) {
                send.setVisibility(View.VISIBLE);
                relative_send.setVisibility(View.VISIBLE);
                send.setText(chatbot1.get("send"));
            } else {
                relative_send.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        try {
            // Unlike the send branch, an empty "receive" string changes nothing here, so the row
            // keeps its inflated or recycled state for this view.
            if (!chatbot1.get("receive").equals("")) {
                receive.setVisibility(View.VISIBLE);
                receive.setText(chatbot1.get("receive"));
            }
        } catch (Exception e) {

        }
        card_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds sample answers; the list is not used any further
                ArrayList<HashMap<String, String>> chatbot_list = new ArrayList<HashMap<String, String>>();
                // The loop runs for x from 0 to 4, giving five entries whose receive text goes
                // from "Answer Click1" to "Answer Click5".
                for (int x = 0; x < 5; x++) {
                    HashMap<String, String> list_answer = new HashMap<String, String>();
                    list_answer.put("send", "");
                    list_answer.put("receive", "Answer Click" + String.valueOf(x + 1));
                    chatbot_list.add(list_answer);
                }

            }
        });


        return convertView;
    }

}
