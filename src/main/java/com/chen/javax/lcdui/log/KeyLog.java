package com.chen.javax.lcdui.log;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class KeyLog extends Canvas {
    public abstract void logKeyDown(int n);

    public abstract void keyLogKeyUp(int n);

    protected abstract void logPt(Graphics graphics);

    protected void keyPressed(int n) {
        this.logKeyDown(n);
    }

    protected void keyReleased(int n) {
        this.keyLogKeyUp(n);
    }

    protected void paint(Graphics graphics) {
        this.logPt(graphics);
    }
}
