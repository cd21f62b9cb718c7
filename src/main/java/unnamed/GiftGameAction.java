/*
 * Hands an sms: URI, whose body is MainCanvas.getInfoUrlOrDefault(), to platformRequest; a failure
 * is only logged.
 */
package unnamed;

import main.GameMidlet;
import main.MainCanvas;

final class GiftGameAction implements ActionListener {
    public void perform() {
        try {
            GameMidlet.instance.platformRequest("sms:?body=" + MainCanvas.getInfoUrlOrDefault());
        } catch (Exception e) {
            Util.log(e.toString());
        }
    }
}
