/*
 * Binds an array of MyListData to a RecyclerView, with one chat_botapi row per element that shows
 * the element's description. The ViewHolder looks up all its views once at creation, including
 * send and receive cards that this adapter never fills. Tapping a row passes that element's
 * description and answer to the static ChatBotAPIActivity.selected_question1.
 */
package rural.housing.ChatBot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import rural.housing.R;

public class ChatBotListAdapter extends RecyclerView.Adapter<ChatBotListAdapter.ViewHolder> {

    /**
     * The array is held as given, each index maps to one row, and its length drives getItemCount.
     */
    private MyListData[] listdata;

    public ChatBotListAdapter(MyListData[] listdata) {
        this.listdata = listdata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_botapi, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The element is captured for the click listener, and because each bind sets a new
        // listener, a recycled holder reports the element it was last bound to.
        final MyListData myListData = listdata[position];
        holder.names.setText(listdata[position].getDescription());


        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                ChatBotAPIActivity.selected_question1(myListData.getDescription(), myListData.getAnswer());
            }
        });

    }

    @Override
    public int getItemCount() {
        return listdata.length;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView names, sends, receives;
        public LinearLayout relativeLayout;
        public CardView relative_send, card_receive;

        /**
         * Views are resolved once per holder so that binding does no lookups, and the view with id
         * linear is the clickable row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            names = (TextView) itemView.findViewById(R.id.names);
            relativeLayout = (LinearLayout) itemView.findViewById(R.id.linear);
            relative_send = (CardView) itemView.findViewById(R.id.relative_send);
            sends = (TextView) itemView.findViewById(R.id.send);
            card_receive = (CardView) itemView.findViewById(R.id.card_receive);
            receives = (TextView) itemView.findViewById(R.id.receive);
        }
    }

}
