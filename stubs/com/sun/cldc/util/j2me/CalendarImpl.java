/*
 * Stand-in for the CLDC runtime's Calendar implementation, which no registry serves: a
 * java.util.GregorianCalendar, nothing more.
 */
package com.sun.cldc.util.j2me;

import java.util.GregorianCalendar;

public class CalendarImpl extends GregorianCalendar {
}
