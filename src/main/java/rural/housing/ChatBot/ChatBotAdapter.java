/*
 * Array adapter for ListView rows made from maps with "send" and "receive" keys. Each row inflates
 * or reuses the chat_bot layout. It shows the send text only when it is not empty, and shows the
 * receive text only when it is not empty.
 */
package rural.housing.ChatBot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.R;

public class ChatBotAdapter extends ArrayAdapter<HashMap<String, String>> {

    ArrayList<HashMap<String, String>> list;
    Context context;

    public ChatBotAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
        // The list goes to the superclass too, so getItem and the row count read the same entries
        // this adapter was given.
        super(context, R.layout.chat_bot,arrayList);
        this.list = arrayList;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HashMap<String, String> user = getItem(position);
        // A recycled row view is reused as it is, so every bind must set visibility itself for any
        // state it changes.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_bot, parent, false);
        }

        TextView sends = (TextView) convertView.findViewById(R.id.send);
        TextView receives = (TextView) convertView.findViewById(R.id.receive);

 try {
     // An empty send hides that view, so a recycled row cannot keep an earlier row's sent text. A
     // map without the key makes get return null and the call throw, and the catch skips this
     // step.
     if ((!user.get("send").equals(""))) {
         sends.setVisibility(View.VISIBLE);
                sends.setText(user.get("send"));
            } else {
                sends.setVisibility(View.GONE);
            }
        } catch (Exception e){
        }

 try {
     // The receive view is shown again whenever there is text, in case the reused view had been
     // hidden.
     if ((!user.get("receive").equals(""))) {
         receives.setVisibility(View.VISIBLE);
                receives.setText(user.get("receive"));
            }
        } catch (Exception e){
        }

        return convertView;
    }
}
