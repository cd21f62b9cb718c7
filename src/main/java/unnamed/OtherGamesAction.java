/*
 * Passes MainCanvas.getInfoUrlOrDefault() to platformRequest, and only logs any failure.
 */
package unnamed;

import main.GameMidlet;
import main.MainCanvas;

final class OtherGamesAction implements ActionListener {
    public void perform() {
        try {
            GameMidlet.instance.platformRequest(MainCanvas.getInfoUrlOrDefault());
        } catch (Exception e) {
            Util.log(e.toString());
        }
    }
}
