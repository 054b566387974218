/*
 * Drives the chat help screens through Robolectric. openChat taps drawer row 8 on the entry screen
 * and builds the scripted chat from the started intent. row idles the main looper before and after
 * scrolling, so the row's view holder exists when it is read; text reads one TextView from a row.
 * One test walks a topic to its questions and answers on two fresh visits. The other sends typed
 * text on to the free-text chat and checks how its rows behave when reused.
 */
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

/** Chat help from the drawer's footer row: a topic gives its questions and a question its answers; typed text goes on to the free-text chat. */
public class ChatBotTest extends StandInCase {

    /**
     * Drawer row 8 must lead to ChatBotActivity1.
     */
    static ChatBotActivity1 openChat() {
        LoginOptionsActivity entry = Robolectric.buildActivity(LoginOptionsActivity.class).setup().get();
        ((ListView) entry.findViewById(R.id.left_drawer)).performItemClick(null, 8, 8);
        Intent intent = shadowOf(entry).getNextStartedActivity();
        assertEquals(ChatBotActivity1.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChatBotActivity1.class, intent).setup().get();
    }

    /** The row at the position as laid out on screen. */
    static View row(RecyclerView list, int position) {
        // The first idle lets pending list updates apply and the second lets layout place the row;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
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
        // The conversation from the last visit is kept for the checks after the loop.
        RecyclerView conversation = null;
        for (int visit = 0; visit < 2; visit++) {
            ChatBotActivity1 chat = openChat();
            ((EditText) chat.findViewById(R.id.edit_message)).setText("geo");
            View topic = row(chat.findViewById(R.id.chat_bot_list1), 0);
            assertEquals("Geo Tag", text(topic, R.id.names));
            topic.findViewById(R.id.linear).performClick();
            conversation = chat.findViewById(R.id.chat_bot_list);
            // Each visit shows exactly two rows, not four, so a new screen does not carry over
            // rows from the previous visit.
            assertEquals(2, conversation.getAdapter().getItemCount());
        }
        View question = row(conversation, 0);
        assertEquals("Geo Tag", text(question, R.id.send));
        assertEquals("Question1", text(question, R.id.receive));
        // The second row shows no sent part.
        assertEquals(View.GONE, row(conversation, 1).findViewById(R.id.relative_send).getVisibility());

        // Tapping the question adds five rows after the two, seven in all; the first new row pairs
        // the question, as sent, with its first answer.
        question.findViewById(R.id.card_receive).performClick();
        assertEquals(2 + 5, conversation.getAdapter().getItemCount());
        View answer = row(conversation, 2);
        assertEquals("Question1", text(answer, R.id.send));
        assertEquals("Answer Click1", text(answer, R.id.receive));
    }

    @Test
    public void typedQuestionSentOnToTheFreeTextChatGetsTheBotsAnswer() {
        ChatBotActivity1 scripted = openChat();
        ((EditText) scripted.findViewById(R.id.edit_message)).setText("How is an installment paid?");
        // Send with typed text must start the free-text chat.
        scripted.findViewById(R.id.send).performClick();
        Intent intent = shadowOf(scripted).getNextStartedActivity();
        assertEquals(ChatBotActivity.class.getName(), intent.getComponent().getClassName());
        ChatBotActivity chat = Robolectric.buildActivity(ChatBotActivity.class, intent).setup().get();
        View send = chat.findViewById(R.id.send);
        // One send tap, without typing the question again, gives a first row with the question as
        // sent text and the bot's answer.
        send.performClick();
        ListView rows = chat.findViewById(R.id.chat_bot_list);
        waitFor(() -> rows.getAdapter() != null);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("How is an installment paid?", text(row, R.id.send));
        assertEquals(View.VISIBLE, row.findViewById(R.id.relative_send).getVisibility());
        assertEquals("Installments are paid through fund transfer orders (FTO). Track one from the FTO tracking tile with its FTO number or PFMS id.",
                text(row, R.id.receive));

        // A row reused for an empty message hides the earlier sent text, and shows it again when reused back.
        send.performClick();
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // The same row object is passed as convertView to both calls, so visibility must be set on
        // every reuse.
        assertEquals(View.GONE, rows.getAdapter().getView(1, row, rows).findViewById(R.id.send).getVisibility());
        assertEquals(View.VISIBLE, rows.getAdapter().getView(0, row, rows).findViewById(R.id.send).getVisibility());
    }
}
