/*
 * Stand-in for the JSR-75 PIM API, which no registry serves: the error of the phone's calendar.
 */
package javax.microedition.pim;

public class PIMException extends Exception {
}
