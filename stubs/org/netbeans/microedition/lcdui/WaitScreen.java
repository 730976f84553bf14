/*
 * Stand-in for the NetBeans MIDP components' WaitScreen, which no registry serves: a screen that
 * shows its title and text; when it is shown it runs its task on a thread of its own, then hands
 * SUCCESS_COMMAND to its command listener (FAILURE_COMMAND if the task threw).
 */
package org.netbeans.microedition.lcdui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import org.netbeans.microedition.util.SimpleCancellableTask;

public class WaitScreen extends Canvas {

    public static final Command SUCCESS_COMMAND = new Command("Success", Command.OK, 0);
    public static final Command FAILURE_COMMAND = new Command("Failure", Command.OK, 0);

    private String text;
    private SimpleCancellableTask task;
    private CommandListener listener;

    public WaitScreen(Display display) {
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setTask(SimpleCancellableTask task) {
        this.task = task;
    }

    public void setCommandListener(CommandListener listener) {
        super.setCommandListener(listener);
        this.listener = listener;
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        if (text != null) {
            g.drawString(text, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
        }
    }

    protected void showNotify() {
        new Thread() {
            public void run() {
                Command result = SUCCESS_COMMAND;
                try {
                    if (task != null) {
                        task.run();
                    }
                } catch (Exception e) {
                    result = FAILURE_COMMAND;
                }
                if (listener != null) {
                    listener.commandAction(result, WaitScreen.this);
                }
            }
        }.start();
    }
}
