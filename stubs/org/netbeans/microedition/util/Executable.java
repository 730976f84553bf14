/*
 * Stand-in for the NetBeans MIDP components' Executable, which no registry serves: the work that a
 * task runs.
 */
package org.netbeans.microedition.util;

public interface Executable {

    void execute() throws Exception;
}
