/*
 * Base data for a game entity: an id and a chat bubble that may be null.
 */
package unnamed;

public class Actor {
    public static byte defaultDirection = 1;
    public int id;
    public ChatBubble chatBubble;
}
