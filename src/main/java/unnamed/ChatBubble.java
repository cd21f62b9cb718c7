/*
 * Text shown over an actor, together with a time value; setText replaces both at once.
 */
package unnamed;

public final class ChatBubble {
    public int time;
    public String text;

    public ChatBubble(int time, String text) {
        setText(time, text);
    }

    public void setText(int time, String text) {
        this.time = time;
        this.text = text;
    }
}
