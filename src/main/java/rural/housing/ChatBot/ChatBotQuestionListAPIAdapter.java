/*
 * Binds an array of MyListData to a RecyclerView as question-and-answer rows from the chat_bot_api
 * layout, putting the description in the send view and the answer in the receive view. Tapping a
 * row hands both strings to the static ChatBotAPIActivity.selected_question.
 */
package rural.housing.ChatBot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import rural.housing.R;

public class ChatBotQuestionListAPIAdapter extends RecyclerView.Adapter<ChatBotQuestionListAPIAdapter.ViewHolder> {

    /**
     * Each element becomes the row at the same index, and the array length is the item count.
     */
    private MyListData[] listdata;

    public ChatBotQuestionListAPIAdapter(MyListData[] listdata) {
        this.listdata = listdata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_bot_api, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MyListData myListData = listdata[position];
        holder.send.setText(listdata[position].getDescription());
        holder.receive.setText(listdata[position].getAnswer());
        // The listener is replaced on every bind, so a recycled holder sends the strings of the
        // item it now shows rather than those of the item it first held.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatBotAPIActivity.selected_question(myListData.getDescription(), myListData.getAnswer());
            }
        });

    }

    @Override
    public int getItemCount() {
        return listdata.length;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView send, receive;
        public LinearLayout relativeLayout;

        /**
         * Views are found once per holder, and the clickable container is the LinearLayout with id
         * android_list_view_tutorial_with_example.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            send = (TextView) itemView.findViewById(R.id.send);
            receive = (TextView) itemView.findViewById(R.id.receive);
            relativeLayout = (LinearLayout) itemView.findViewById(R.id.android_list_view_tutorial_with_example);
        }
    }

}
