/*
 * Singleton scene. open remembers the calling scene and shows the board, setValues replaces the
 * numbers, and the close command shows the remembered scene again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** Lists the server's values; its command returns to the scene before. */
public final class StatsBoard extends GameScene implements ActionListener {
    private static StatsBoard instance;
    /**
     * Starts empty, so paint draws no rows before any values arrive.
     */
    int[] values = {};
    private GameScene back;

    public static StatsBoard getInstance() {
        if (instance == null) {
            instance = new StatsBoard();
        }
        return instance;
    }

    private StatsBoard() {
        centerCommand = new MenuItem("Đóng", this);
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    public void open(GameScene scene) {
        back = scene;
        show();
    }

    public void perform() {
        // Needs open to have been called first; before that, back is null.
        back.show();
    }

    public void paint(Graphics g) {
        Animator.drawTitle(g, "Thống kê");
        for (int i = 0; i < values.length; i++) {
            // Rows are numbered from 1 and drawn 14 px apart from y 24, with no paging.
            Fonts.normal.drawString(g, (i + 1) + ". " + values[i], 8, 24 + i * 14, 0);
        }
        super.paint(g);
    }
}
