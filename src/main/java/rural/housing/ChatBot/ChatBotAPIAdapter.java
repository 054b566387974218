/*
 * Wraps the caller's list without copying it, so the rows shown always reflect that list's current
 * contents. Item ids are simply positions.
 */
package rural.housing.ChatBot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import rural.housing.R;

/**
 * Spinner adapter showing each topic's name in a spinner_textview row.
 */
public class ChatBotAPIAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<ChatBotApiBean> list;

    public ChatBotAPIAdapter(Context context, ArrayList<ChatBotApiBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is recycled when possible and inflated only when there is none to reuse.
            convertView = inflater.inflate(R.layout.spinner_textview, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getName());
        return convertView;
    }
}
