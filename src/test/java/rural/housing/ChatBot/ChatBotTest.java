package rural.housing.ChatBot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import rural.housing.Login.LoginOptionsActivity;
import rural.housing.R;
import rural.housing.StandInCase;

/** J8: chat help from the drawer's footer row: a topic gives its questions and a question its answers. */
public class ChatBotTest extends StandInCase {

    static ChatBotActivity1 openChat() {
        LoginOptionsActivity entry = Robolectric.buildActivity(LoginOptionsActivity.class).setup().get();
        ((ListView) entry.findViewById(R.id.left_drawer)).performItemClick(null, 8, 8);
        Intent intent = shadowOf(entry).getNextStartedActivity();
        assertEquals(ChatBotActivity1.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChatBotActivity1.class, intent).setup().get();
    }

    /** The row at the position as laid out on screen. */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void topicGivesItsQuestionsAndAQuestionItsAnswersAfreshOnEachVisit() {
        RecyclerView conversation = null;
        for (int visit = 0; visit < 2; visit++) {
            ChatBotActivity1 chat = openChat();
            ((EditText) chat.findViewById(R.id.edit_message)).setText("geo");
            View topic = row(chat.findViewById(R.id.chat_bot_list1), 0);
            assertEquals("Geo Tag", text(topic, R.id.names));
            topic.findViewById(R.id.linear).performClick();
            conversation = chat.findViewById(R.id.chat_bot_list);
            assertEquals(2, conversation.getAdapter().getItemCount());
        }
        View question = row(conversation, 0);
        assertEquals("Geo Tag", text(question, R.id.send));
        assertEquals("Question1", text(question, R.id.receive));
        assertEquals(View.GONE, row(conversation, 1).findViewById(R.id.relative_send).getVisibility());

        question.findViewById(R.id.card_receive).performClick();
        assertEquals(2 + 5, conversation.getAdapter().getItemCount());
        View answer = row(conversation, 2);
        assertEquals("Question1", text(answer, R.id.send));
        assertEquals("Answer Click1", text(answer, R.id.receive));
    }
}
