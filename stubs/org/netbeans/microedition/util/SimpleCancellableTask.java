/*
 * Stand-in for the NetBeans MIDP components' SimpleCancellableTask, which no registry serves: it
 * holds the Executable that a WaitScreen runs.
 */
package org.netbeans.microedition.util;

public class SimpleCancellableTask {

    private Executable executable;

    public void setExecutable(Executable executable) {
        this.executable = executable;
    }

    public void run() throws Exception {
        if (executable != null) {
            executable.execute();
        }
    }
}
