/*
 * Holds a request prompt's title, its id, and its accept and refuse menu items. The message stays
 * null until setMessage is called.
 */
package unnamed;

public final class RequestDialog {
    public String title;
    public int id;
    public MenuItem accept;
    public MenuItem refuse;
    public String message;

    public RequestDialog(String title, int id, MenuItem accept, MenuItem refuse, boolean flag) {
        this.title = title;
        this.id = id;
        this.accept = accept;
        this.refuse = refuse;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
