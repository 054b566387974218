/*
 * Shows a bottom sheet whose layout holds a vertical list of five fixed topic rows, each drawn by
 * ChatBotListAdapter. onCreateView finds the list view before it calls Listing, because Listing
 * attaches the manager and adapter to that view.
 */
package rural.housing.ChatBot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import rural.housing.R;

public class BottomSheetDialog extends BottomSheetDialogFragment {
    RecyclerView chat_bot_list1;
    /**
     * Static, so every sheet instance shares this array, and each Listing call replaces it with a
     * fresh one.
     */
    private static MyListData[] myListData;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_layout,container,false);
        chat_bot_list1 = (RecyclerView)view.findViewById(R.id.chat_bot_list1);
        // Runs after the lookup above; calling it earlier would act on a null list field.
        Listing();
        return  view;
    }


    public void Listing(){

        // Each row holds a title, a system icon resource id and an answer string, and the adapter
        // reads the rows by position.
        myListData = new MyListData[] {
                new MyListData("Geo Tag", android.R.drawable.ic_dialog_email,"answer"),
                new MyListData("FTO", android.R.drawable.ic_dialog_info,"answer"),
                new MyListData("Question1", android.R.drawable.ic_dialog_info,"answer"),
                new MyListData("Question2", android.R.drawable.ic_dialog_info,"answer"),
                new MyListData("Question3", android.R.drawable.ic_dialog_info,"answer"),

        };

        ChatBotListAdapter adapter = new ChatBotListAdapter(myListData);
        // The row count stays the same for the life of this adapter, so RecyclerView can skip
        // re-measuring itself on content changes.
        chat_bot_list1.setHasFixedSize(true);
        chat_bot_list1.setLayoutManager(new LinearLayoutManager(getActivity()));
        chat_bot_list1.setAdapter(adapter);
    }
}
