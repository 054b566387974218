package rural.housing.ChatBot;

/**
 * One chat topic or question: its text, an icon id and the answer shown for it.
 */
public class MyListData {
    private String description;
    private int imgId;
    private String answer;

    public MyListData(String description, int imgId, String answer) {
        this.description = description;
        this.imgId = imgId;
        this.answer = answer;
    }

    public String getDescription() {
        return description;
    }

    public String getAnswer() {
        return answer;
    }
}
