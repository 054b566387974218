package rural.housing.ChatBot;

/**
 * One chat row (sent and received text) or one spinner topic (name). send starts as "", so a row
 * that never sets it shows no sent bubble.
 */
public class ChatBotApiBean {
    private String name = "";
    private String send = "";
    private String receive = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSend() {
        return send;
    }

    public void setSend(String send) {
        this.send = send;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }
}
