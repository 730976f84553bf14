package cz.torvobex.s40.tvprogram;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.pim.Event;
import javax.microedition.pim.EventList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.kxml2.io.KXmlParser;
import org.netbeans.microedition.util.SimpleCancellableTask;

public class TvProgram extends MIDlet implements CommandListener {

    private boolean midletPaused = false;
    /**
     * Programmes from the last fetch that had not finished at parse time. Rows in both lists are
     * matched back to entries here by their text.
     */
    private Vector proglist;
    /**
     * Codes of the chosen channels joined with '|', for example "ct1|nova"; "" when none are
     * checked.
     */
    private String selProgs;
    /**
     * Programme whose detail form was built last; read when a reminder is set.
     */
    private TvPorad selectedPorad;

    //<editor-fold defaultstate="collapsed" desc=" Generated Fields ">//GEN-BEGIN:|fields|0|
    private Command exitCommand;
    private Command itemCommand;
    private Command Detail;
    private Command okCommand;
    private Command exitCommand1;
    private Command screenCommand1;
    private Command screenCommand;
    private Command backCommand;
    private Command exitCommand2;
    private Command nastaveni;
    private Command backCommand2;
    private Command okCommand1;
    private Command backCommand1;
    /**
     * The actRunList component.
     */
    private javax.microedition.lcdui.List actRunList;
    /**
     * The DetailPoradu1 component.
     */
    private javax.microedition.lcdui.Form DetailPoradu1;
    /**
     * The OaplikaciTVprogram component.
     */
    private javax.microedition.lcdui.Form OaplikaciTVprogram;
    /**
     * The imageItem component.
     */
    private javax.microedition.lcdui.ImageItem imageItem;
    /**
     * The stringItem1 component.
     */
    private javax.microedition.lcdui.StringItem stringItem1;
    /**
     * The Nastaveniprogramu component.
     */
    private javax.microedition.lcdui.Form Nastaveniprogramu;
    /**
     * The choiceGroup component.
     */
    private javax.microedition.lcdui.ChoiceGroup choiceGroup;
    /**
     * The NastaveniUpominky component.
     */
    private javax.microedition.lcdui.Form NastaveniUpominky;
    /**
     * The choiceGroup1 component.
     */
    private javax.microedition.lcdui.ChoiceGroup choiceGroup1;
    /**
     * The stringItem2 component.
     */
    private javax.microedition.lcdui.StringItem stringItem2;
    /**
     * The channelList1 component.
     */
    private javax.microedition.lcdui.List channelList1;
    /**
     * The waitScreen component.
     */
    private org.netbeans.microedition.lcdui.WaitScreen waitScreen;
    /**
     * The task component.
     */
    private SimpleCancellableTask task;
    //</editor-fold>//GEN-END:|fields|0|

    /**
     * Creates a new instance of TvProgram
     */
    public TvProgram() {
    }

    /**
     * Called by the system to indicate to the MIDlet that is has entered the
     * active state.
     */
    public void startApp() {
        // Tells the first start apart from a resume after pauseApp; screens are built and shown
        // only on the first call.
        if (midletPaused) {
            resumeMIDlet();
        } else {
            initialize();
            startMIDlet();
        }
        midletPaused = false;
    }

    /**
     * Called by the system to indicate to the MIDlet that is has entered the
     * paused state.
     */
    public void pauseApp() {
        midletPaused = true;
    }

    /**
     * Called by the system to indicate to the MIDlet that is about to be
     * destroyed.
     */
    public void destroyApp(boolean unconditional) {
    }

    /**
     * Switches a current displayable in a display.
     *
     * @param alert       the <code>Alert</code> which is temporarily set to the
     *                    display; if <code>null</code>, then <code>nextDisplayable</code> is set
     *                    immediately
     * @param nextDisplayable the <code>Displayable</code> to be set
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        Display display = getDisplay();
        Displayable __currentDisplayable = display.getCurrent();
        if (__currentDisplayable != null && nextDisplayable != null) {
            // Records the screen showing before nextDisplayable, keyed by nextDisplayable. Nothing
            // is recorded when either one is null, as on exit.
            __previousDisplayables.put(nextDisplayable, __currentDisplayable);
        }

        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            display.setCurrent(alert, nextDisplayable);
        }
    }

    /**
     * Maps each displayable to the one shown just before it. Only one entry per screen is kept,
     * and going back also records an entry. So after going back from B to A, Back on A returns to
     * B.
     */
    private Hashtable __previousDisplayables = new Hashtable();

    /**
     * Switches the display to the previous displayable in the displayables
     * history.
     */
    private void switchToPreviousDisplayable() {
        Display display = getDisplay();
        Displayable __currentDisplayable = display.getCurrent();
        if (__currentDisplayable != null) {
            Displayable nextDisplayable = (Displayable) __previousDisplayables.get(__currentDisplayable);
            if (nextDisplayable != null) {
                switchDisplayable(null, nextDisplayable);
            }

        }
    }

    /**
     * Performs an action assigned to the Mobile Device - MIDlet Started point.
     */
    public void startMIDlet() {
        // The wait screen shows until the list is built.
        switchDisplayable(null, getWaitScreen());
        getActRunList();

    }

    /**
     * Performs an action assigned to the Mobile Device - MIDlet Resumed point.
     */
    public void resumeMIDlet() {
    }

    /**
     * Initializes the application.
     */
    private void initialize() {
    }

    /**
     * Called by the system to indicate that a command has been invoked on a
     * particular displayable.
     */
    public void commandAction(Command command, Displayable displayable) {

        if (displayable == DetailPoradu1) {
            if (command == backCommand) {
                switchToPreviousDisplayable();
                // Dropping the form makes getDetailPoradu1 build a new one the next time it is
                // needed.
                DetailPoradu1 = null;
            } else if (command == upominka1) {
                // Called first so that stringItem2 exists, since building the form creates it,
                // before its text is set.
                getNastaveniUpominky();
                stringItem2.setText(selectedPorad.Title);
                switchDisplayable(null, getNastaveniUpominky());

            }
        } else if (displayable == NastaveniUpominky) {
            if (command == nastavit) {
                // The reminder lead is 10 minutes per row of choiceGroup1: row 0 gives 0 minutes
                // and row 2 gives 20 minutes. The rows must stay in steps of ten, in this order.
                // selectedPorad was set when the detail form was built.
                setAlert(selectedPorad, 10 * choiceGroup1.getSelectedIndex());
                switchDisplayable(null, getActRunList());
            } else if (command == program) {
                switchDisplayable(null, getActRunList());
            }

            // nastaveni programu
        } else if (displayable == Nastaveniprogramu) {
            if (command == backCommand2) {
                switchToPreviousDisplayable();
            } else if (command == okCommand1) {
                // The wait screen shows while the list is rebuilt and the programme is fetched
                // again.
                switchDisplayable(null, getWaitScreen());
                // ct1|nova|novacinema|prima|primacool|primalove|tvbarrandov
                boolean[] flags = new boolean[tvName.length];
                // flags has one slot per tvName entry, matching the rows of choiceGroup.
                choiceGroup.getSelectedFlags(flags);
                selProgs = "";
                // Joins the codes of the checked rows with '|', and the step below trims the
                // trailing separator. Checking CT1 and Nova gives "ct1|nova". With no row checked,
                // selProgs stays "".
                for (int i = 0; i < flags.length; i++) {
                    if (flags[i]) {
                        selProgs += tvCode[i] + "|";
                    }
                }
                if (selProgs.length() > 0) {
                    selProgs = selProgs.substring(0, selProgs.length() - 1);
                }
                savePref();
                // Clearing the list forces getActRunList to reload the saved codes and fetch the
                // programme again for the new selection.
                actRunList = null;
                getActRunList();
            }

            // O aplikaci
        } else if (displayable == OaplikaciTVprogram) {
            if (command == backCommand1) {
                switchToPreviousDisplayable();
            }

            // Aktualni pořady
        } else if (displayable == actRunList) {
            if (command == javax.microedition.lcdui.List.SELECT_COMMAND) {
                TvPorad porad = getTvPoradByTitleActRun(actRunList.getString(actRunList.getSelectedIndex()));
                fillList(getChannelList1(), porad.ChannelName);
                switchDisplayable(null, getDetailPoradu1());
            } else if (command == about) {
                switchDisplayable(null, getOaplikaciTVprogram());
            } else if (command == channelList) {
                TvPorad porad = getTvPoradByTitleActRun(actRunList.getString(actRunList.getSelectedIndex()));
                // porad is null when the selected row is the placeholder or its text matches no
                // loaded programme.
                if (porad != null) {
                    fillList(getChannelList1(), porad.ChannelName);
                    channelList1.setTitle("Stanice: " + porad.ChannelNameFull);
                    switchDisplayable(null, getChannelList1());
                }
            } else if (command == detailPoradu) {
                initProgramDetailForm(actRunList);
                // initProgramDetailForm leaves selectedPorad null when no programme matches the
                // row; the current screen then stays.
                if (selectedPorad != null) {
                    switchDisplayable(null, getDetailPoradu1());
                }
            } else if (command == exitCommand2) {
                exitMIDlet();
            } else if (command == nastaveni) {
                switchDisplayable(null, getNastaveniprogramu());
            } else if (command == obnovit) {
                refreshActRun();
            }


        } else if (displayable == channelList1) {
            if (command == javax.microedition.lcdui.List.SELECT_COMMAND) {
                // No select command is set on channelList1, so choosing a row fires the default
                // select command; the detail form is built from that row.
                initProgramDetailForm(channelList1);
                switchDisplayable(null, getDetailPoradu1());
                channelList1Action();
            } else if (command == detailPoradu3) {
                initProgramDetailForm(channelList1);
                switchDisplayable(null, getDetailPoradu1());
            } else if (command == program1) {
                switchDisplayable(null, getActRunList());
            }

        } else if (displayable == waitScreen) {
            if (command == org.netbeans.microedition.lcdui.WaitScreen.FAILURE_COMMAND) {
            } else if (command == org.netbeans.microedition.lcdui.WaitScreen.SUCCESS_COMMAND) {
            }

        }
    }

    /**
     * Returns an initiliazed instance of exitCommand component.
     *
     * @return the initialized component instance
     */
    public Command getExitCommand() {
        if (exitCommand == null) {
            // write pre-init user code here
            exitCommand = new Command("Exit", Command.EXIT, 0);
            // write post-init user code here
        }
        return exitCommand;
    }

    /**
     * Returns an initiliazed instance of itemCommand component.
     *
     * @return the initialized component instance
     */
    public Command getItemCommand() {
        if (itemCommand == null) {
            // write pre-init user code here
            itemCommand = new Command("Item", Command.ITEM, 0);
            // write post-init user code here
        }
        return itemCommand;
    }

    /**
     * Returns an initiliazed instance of Detail component.
     *
     * @return the initialized component instance
     */
    public Command getDetail() {
        if (Detail == null) {
            // write pre-init user code here
            Detail = new Command("Detail", "Detail poradu", Command.OK, 0);
            // write post-init user code here
        }
        return Detail;
    }

    /**
     * Returns an initialized instance of actRunList component.
     *
     * @return the displayable component
     */
    public javax.microedition.lcdui.List getActRunList() {
        if (actRunList == null) {
            // write pre-init user code here
            actRunList = new javax.microedition.lcdui.List("TV program", javax.microedition.lcdui.Choice.IMPLICIT);
            actRunList.addCommand(getChannelList());
            actRunList.addCommand(getDetailPoradu());
            actRunList.addCommand(getObnovit());
            actRunList.addCommand(getAbout());
            actRunList.addCommand(getNastaveni());
            actRunList.addCommand(getExitCommand2());
            actRunList.setCommandListener(this);
            actRunList.setFitPolicy(javax.microedition.lcdui.Choice.TEXT_WRAP_ON);
            // write post-init user code here

            actRunList.setSelectCommand(getChannelList());

            // selProgs is reloaded from the record store on every rebuild, so the settings flow
            // must save before it clears actRunList.
            loadPref();
            pref = new Vector();

            int start = 0;    // Pro prochazeni retezce, prvni index = 0
            int end;     // Konec dekodovaneho termu
            // jeden term se vlozi do tabulky
            while ((end = (selProgs + "|").indexOf('|', start)) >= 0) {
                String channel = selProgs.substring(start, end);
                start = end + 1;
                pref.addElement(channel);
            }

            //   dopln hlavni kanaly
            CHANNEL_MAIN = new String[pref.size()];
            for (int i = 0; i < pref.size(); i++) {
                CHANNEL_MAIN[i] = (String) pref.elementAt(i);
            }


            // The feed is fetched on a thread of its own, so that the wait screen shows and the
            // phone's event thread stays free; refreshActRun then shows the list. The feed must be
            // loaded before refreshActRun, which reads proglist and pref. The actRunList field is
            // already assigned here, because refreshActRun writes to it directly.
            new Thread() {
                public void run() {
                    initProgram(CHANNEL_MAIN, PROGRAM_ACTUAL);
                    refreshActRun();
                }
            }.start();
        }
        return actRunList;
    }

    /**
     * Performs an action assigned to the selected list element in the
     * actRunList component.
     */
    public void actRunListAction() {
        // enter pre-action user code here
        String __selectedString = getActRunList().getString(getActRunList().getSelectedIndex());
        // enter post-action user code here
    }

    /**
     * Returns an initiliazed instance of exitCommand1 component.
     *
     * @return the initialized component instance
     */
    public Command getExitCommand1() {
        if (exitCommand1 == null) {
            // write pre-init user code here
            exitCommand1 = new Command("Exit", Command.EXIT, 0);
            // write post-init user code here
        }
        return exitCommand1;
    }

    /**
     * Returns an initiliazed instance of okCommand component.
     *
     * @return the initialized component instance
     */
    public Command getOkCommand() {
        if (okCommand == null) {
            // write pre-init user code here
            okCommand = new Command("Ok", Command.OK, 0);
            // write post-init user code here
        }
        return okCommand;
    }

    /**
     * Returns an initiliazed instance of screenCommand component.
     *
     * @return the initialized component instance
     */
    public Command getScreenCommand() {
        if (screenCommand == null) {
            // write pre-init user code here
            screenCommand = new Command("Screen", Command.SCREEN, 0);
            // write post-init user code here
        }
        return screenCommand;
    }

    /**
     * Returns an initiliazed instance of screenCommand1 component.
     *
     * @return the initialized component instance
     */
    public Command getScreenCommand1() {
        if (screenCommand1 == null) {
            // write pre-init user code here
            screenCommand1 = new Command("Detail", Command.OK, 0);
        }
        return screenCommand1;
    }

    /**
     * Returns an initiliazed instance of backCommand component.
     *
     * @return the initialized component instance
     */
    public Command getBackCommand() {
        if (backCommand == null) {
            // write pre-init user code here
            backCommand = new Command("Zpět", Command.BACK, 0);
            // write post-init user code here
        }
        return backCommand;
    }

    /**
     * Returns an initialized instance of DetailPoradu1 component.
     *
     * @return the displayable component
     */
    public javax.microedition.lcdui.Form getDetailPoradu1() {
        if (DetailPoradu1 == null) {
            // write pre-init user code here
            DetailPoradu1 = new javax.microedition.lcdui.Form("Detail pořadu", new javax.microedition.lcdui.Item[]{});
            DetailPoradu1.addCommand(getBackCommand());
            DetailPoradu1.addCommand(getUpominka1());
            DetailPoradu1.setCommandListener(this);
            // write post-init user code here
        }
        return DetailPoradu1;
    }


    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: detailPoradu ">//GEN-BEGIN:|withdraws|0|detailPoradu|getter
    /**
     * Returns an initiliazed instance of detailPoradu component.
     *
     * @return the initialized component instance
     */
    public Command getDetailPoradu() {
        if (detailPoradu == null) {
            // write pre-init user code here
            detailPoradu = new Command("Detail", "Detail pořadu", Command.ITEM, 0);
            // write post-init user code here
        }
        return detailPoradu;
    }
    // </editor-fold>//GEN-END:|withdraws|0|detailPoradu|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: about ">//GEN-BEGIN:|withdraws|0|about|getter
    /**
     * Returns an initiliazed instance of about component.
     *
     * @return the initialized component instance
     */
    public Command getAbout() {
        if (about == null) {
            // write pre-init user code here
            about = new Command("O aplikaci", Command.ITEM, 0);
            // write post-init user code here
        }
        return about;
    }
    // </editor-fold>//GEN-END:|withdraws|0|about|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: exitCommand2 ">//GEN-BEGIN:|withdraws|0|exitCommand2|getter
    /**
     * Returns an initiliazed instance of exitCommand2 component.
     *
     * @return the initialized component instance
     */
    public Command getExitCommand2() {
        if (exitCommand2 == null) {
            // write pre-init user code here
            exitCommand2 = new Command("Konec", "Ukončení aplikace", Command.EXIT, 0);
            // write post-init user code here
        }
        return exitCommand2;
    }
    // </editor-fold>//GEN-END:|withdraws|0|exitCommand2|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: nastaveni ">//GEN-BEGIN:|withdraws|0|nastaveni|getter
    /**
     * Returns an initiliazed instance of nastaveni component.
     *
     * @return the initialized component instance
     */
    public Command getNastaveni() {
        if (nastaveni == null) {
            // write pre-init user code here
            nastaveni = new Command("Nastavení", "Nastavení programu", Command.ITEM, 0);
            // write post-init user code here
        }
        return nastaveni;
    }
    // </editor-fold>//GEN-END:|withdraws|0|nastaveni|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand1 ">//GEN-BEGIN:|withdraws|0|backCommand1|getter
    /**
     * Returns an initiliazed instance of backCommand1 component.
     *
     * @return the initialized component instance
     */
    public Command getBackCommand1() {
        if (backCommand1 == null) {
            // write pre-init user code here
            backCommand1 = new Command("Zpět", Command.BACK, 0);
            // write post-init user code here
        }
        return backCommand1;
    }
    // </editor-fold>//GEN-END:|withdraws|0|backCommand1|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand2 ">//GEN-BEGIN:|withdraws|0|backCommand2|getter
    /**
     * Returns an initiliazed instance of backCommand2 component.
     *
     * @return the initialized component instance
     */
    public Command getBackCommand2() {
        if (backCommand2 == null) {
            // write pre-init user code here
            backCommand2 = new Command("Zpět", Command.BACK, 0);
            // write post-init user code here
        }
        return backCommand2;
    }
    // </editor-fold>//GEN-END:|withdraws|0|backCommand2|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: okCommand1 ">//GEN-BEGIN:|withdraws|0|okCommand1|getter
    /**
     * Returns an initiliazed instance of okCommand1 component.
     *
     * @return the initialized component instance
     */
    public Command getOkCommand1() {
        if (okCommand1 == null) {
            // write pre-init user code here
            okCommand1 = new Command("Nastavit", "Uložit nastavení", Command.OK, 0);
            // write post-init user code here
        }
        return okCommand1;
    }
    // </editor-fold>//GEN-END:|withdraws|0|okCommand1|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: OaplikaciTVprogram ">//GEN-BEGIN:|withdraws|0|OaplikaciTVprogram|getter
    /**
     * Returns an initialized instance of OaplikaciTVprogram component.
     *
     * @return the displayable component
     */
    public javax.microedition.lcdui.Form getOaplikaciTVprogram() {
        if (OaplikaciTVprogram == null) {
            // write pre-init user code here
            OaplikaciTVprogram = new javax.microedition.lcdui.Form("O aplikaci TV program", new javax.microedition.lcdui.Item[]{getImageItem(), getStringItem1()});
            OaplikaciTVprogram.addCommand(getBackCommand1());
            OaplikaciTVprogram.setCommandListener(this);
            // write post-init user code here
        }
        return OaplikaciTVprogram;
    }
    // </editor-fold>//GEN-END:|withdraws|0|OaplikaciTVprogram|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: imageItem ">//GEN-BEGIN:|withdraws|0|imageItem|getter
    /**
     * Returns an initialized instance of imageItem component.
     *
     * @return the initialized component instance
     */
    public javax.microedition.lcdui.ImageItem getImageItem() {
        if (imageItem == null) {
            // write pre-init user code here
            imageItem = new javax.microedition.lcdui.ImageItem("", getImage1(), javax.microedition.lcdui.Item.LAYOUT_CENTER, "Partnerco Connecting People", javax.microedition.lcdui.Item.PLAIN);
            // write post-init user code here
        }
        return imageItem;
    }
    // </editor-fold>//GEN-END:|withdraws|0|imageItem|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: Nastaveniprogramu ">//GEN-BEGIN:|withdraws|0|Nastaveniprogramu|getter
    /**
     * Returns an initialized instance of Nastaveniprogramu component.
     *
     * @return the displayable component
     */
    public javax.microedition.lcdui.Form getNastaveniprogramu() {
        if (Nastaveniprogramu == null) {
            // write pre-init user code here
            Nastaveniprogramu = new javax.microedition.lcdui.Form("Nastavení programu", new javax.microedition.lcdui.Item[]{getChoiceGroup()});
            Nastaveniprogramu.addCommand(getBackCommand2());
            Nastaveniprogramu.addCommand(getOkCommand1());
            Nastaveniprogramu.setCommandListener(this);
            // write post-init user code here
        }
        return Nastaveniprogramu;
    }
    // </editor-fold>//GEN-END:|withdraws|0|Nastaveniprogramu|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: image ">//GEN-BEGIN:|withdraws|0|image|getter
    /**
     * Returns an initiliazed instance of image component.
     *
     * @return the initialized component instance
     */
    public Image getImage() {
        if (image == null) {
            try {
                image = Image.createImage("/ct1.jpg");
            } catch (IOException ex) {
                }
            // write pre-init user code here
            // write post-init user code here
        }
        return image;
    }
    // </editor-fold>//GEN-END:|withdraws|0|image|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: choiceGroup ">//GEN-BEGIN:|withdraws|0|choiceGroup|getter
    /**
     * Returns an initiliazed instance of choiceGroup component.
     *
     * @return the initialized component instance
     */
    public javax.microedition.lcdui.ChoiceGroup getChoiceGroup() {
        if (choiceGroup == null) {
            // write pre-init user code here
            choiceGroup = new javax.microedition.lcdui.ChoiceGroup("Vybrané stanice", javax.microedition.lcdui.Choice.MULTIPLE);
            choiceGroup.append("Choice Element 1", null);
            choiceGroup.append("Choice Element 2", null);
            choiceGroup.setSelectedFlags(new boolean[]{false, false});
            // write post-init user code here
            choiceGroup.deleteAll();

            // tvName and tvCode are parallel arrays: index i in each names the same channel, and
            // both hold 51 entries. The choice group gets exactly one row per tvName entry, in
            // this order, so row i maps back to tvCode[i] when settings are saved.
            boolean[] flags = new boolean[tvName.length];
            for (int i = 0; i < tvName.length; i++) {
                choiceGroup.append(tvName[i], null);
                // Both sides are wrapped in '|' so a code only matches as a whole term. Example:
                // selProgs "ct1|novacinema" becomes "|ct1|novacinema|". That string contains
                // "|ct1|" but not "|nova|", so Nova stays unchecked while Nova Cinema is checked.
                flags[i] = ("|" + selProgs + "|").indexOf("|" + tvCode[i] + "|") >= 0;
            }
            choiceGroup.setSelectedFlags(flags);


        }
        return choiceGroup;
    }
    // </editor-fold>//GEN-END:|withdraws|0|choiceGroup|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: upominka ">//GEN-BEGIN:|withdraws|0|upominka|getter
    /**
     * Returns an initiliazed instance of upominka component.
     *
     * @return the initialized component instance
     */
    public Command getUpominka() {
        if (upominka == null) {
            // write pre-init user code here
            upominka = new Command("Upomínka", "Nastavit upomínku", Command.ITEM, 0);
            // write post-init user code here
        }
        return upominka;
    }
    // </editor-fold>//GEN-END:|withdraws|0|upominka|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: program ">//GEN-BEGIN:|withdraws|0|program|getter
    /**
     * Returns an initiliazed instance of program component.
     *
     * @return the initialized component instance
     */
    public Command getProgram() {
        if (program == null) {
            // write pre-init user code here
            program = new Command("Program", Command.BACK, 0);
            // write post-init user code here
        }
        return program;
    }
    // </editor-fold>//GEN-END:|withdraws|0|program|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: nastavit ">//GEN-BEGIN:|withdraws|0|nastavit|getter
    /**
     * Returns an initiliazed instance of nastavit component.
     *
     * @return the initialized component instance
     */
    public Command getNastavit() {
        if (nastavit == null) {
            // write pre-init user code here
            nastavit = new Command("Nastavit", "Nastavit upomínku do kalendáře", Command.OK, 0);
            // write post-init user code here
        }
        return nastavit;
    }
    // </editor-fold>//GEN-END:|withdraws|0|nastavit|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: upominka1 ">//GEN-BEGIN:|withdraws|0|upominka1|getter
    /**
     * Returns an initiliazed instance of upominka1 component.
     *
     * @return the initialized component instance
     */
    public Command getUpominka1() {
        if (upominka1 == null) {
            // write pre-init user code here
            upominka1 = new Command("Upomínka", "Nastavit upomínku", Command.ITEM, 0);
            // write post-init user code here
        }
        return upominka1;
    }
    // </editor-fold>//GEN-END:|withdraws|0|upominka1|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: NastaveniUpominky ">//GEN-BEGIN:|withdraws|0|NastaveniUpominky|getter
    /**
     * Returns an initialized instance of NastaveniUpominky component.
     *
     * @return the displayable component
     */
    public javax.microedition.lcdui.Form getNastaveniUpominky() {
        if (NastaveniUpominky == null) {
            // write pre-init user code here
            NastaveniUpominky = new javax.microedition.lcdui.Form("Nastavení upomínky", new javax.microedition.lcdui.Item[]{getStringItem2(), getChoiceGroup1()});
            NastaveniUpominky.addCommand(getProgram());
            NastaveniUpominky.addCommand(getNastavit());
            NastaveniUpominky.setCommandListener(this);
            // write post-init user code here
        }
        return NastaveniUpominky;
    }
    // </editor-fold>//GEN-END:|withdraws|0|NastaveniUpominky|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: stringItem1 ">//GEN-BEGIN:|withdraws|0|stringItem1|getter
    /**
     * Returns an initiliazed instance of stringItem1 component.
     *
     * @return the initialized component instance
     */
    public javax.microedition.lcdui.StringItem getStringItem1() {
        if (stringItem1 == null) {
            // write pre-init user code here
            stringItem1 = new javax.microedition.lcdui.StringItem("",
                    "Vyvinul Vyvojco.example\n"
                    + "Vývoj aplikace financovala Partnerco s.r.o. v rámci programů podpory českých a slovenských vývojářů. V případě problémů s aplikací pište na aplikace@vyvojco.example  ");
            stringItem1.setFont(getFontSmall());
            // write post-init user code here
        }
        return stringItem1;
    }
    // </editor-fold>//GEN-END:|withdraws|0|stringItem1|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: channelList ">//GEN-BEGIN:|withdraws|0|channelList|getter
    /**
     * Returns an initiliazed instance of channelList component.
     *
     * @return the initialized component instance
     */
    public Command getChannelList() {
        if (channelList == null) {
            // write pre-init user code here
            channelList = new Command("Tv prehled", "Tv program pro dany kanal", Command.ITEM, 0);
            // write post-init user code here
        }
        return channelList;
    }
    // </editor-fold>//GEN-END:|withdraws|0|channelList|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: detailPoradu2 ">//GEN-BEGIN:|withdraws|0|detailPoradu2|getter
    /**
     * Returns an initiliazed instance of detailPoradu2 component.
     *
     * @return the initialized component instance
     */
    public Command getDetailPoradu2() {
        if (detailPoradu2 == null) {
            // write pre-init user code here
            detailPoradu2 = new Command("Item", Command.ITEM, 0);
            // write post-init user code here
        }
        return detailPoradu2;
    }
    // </editor-fold>//GEN-END:|withdraws|0|detailPoradu2|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand4 ">//GEN-BEGIN:|withdraws|0|backCommand4|getter
    /**
     * Returns an initiliazed instance of backCommand4 component.
     *
     * @return the initialized component instance
     */
    public Command getBackCommand4() {
        if (backCommand4 == null) {
            // write pre-init user code here
            backCommand4 = new Command("Back", Command.BACK, 0);
            // write post-init user code here
        }
        return backCommand4;
    }
    // </editor-fold>//GEN-END:|withdraws|0|backCommand4|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: detailPoradu3 ">//GEN-BEGIN:|withdraws|0|detailPoradu3|getter
    /**
     * Returns an initiliazed instance of detailPoradu3 component.
     *
     * @return the initialized component instance
     */
    public Command getDetailPoradu3() {
        if (detailPoradu3 == null) {
            // write pre-init user code here
            detailPoradu3 = new Command("Detail", "Detail pořadu", Command.ITEM, 0);
            // write post-init user code here
        }
        return detailPoradu3;
    }
    // </editor-fold>//GEN-END:|withdraws|0|detailPoradu3|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: program1 ">//GEN-BEGIN:|withdraws|0|program1|getter
    /**
     * Returns an initiliazed instance of program1 component.
     *
     * @return the initialized component instance
     */
    public Command getProgram1() {
        if (program1 == null) {
            // write pre-init user code here
            program1 = new Command("Zpět", "Zpět na aktuální pořady", Command.BACK, 0);
            // write post-init user code here
        }
        return program1;
    }
    // </editor-fold>//GEN-END:|withdraws|0|program1|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: channelList1 ">//GEN-BEGIN:|withdraws|0|channelList1|getter
    /**
     * Returns an initialized instance of channelList1 component.
     *
     * @return the displayable component
     */
    public javax.microedition.lcdui.List getChannelList1() {
        if (channelList1 == null) {
            // write pre-init user code here
            channelList1 = new javax.microedition.lcdui.List("list", javax.microedition.lcdui.Choice.IMPLICIT);
            channelList1.addCommand(getDetailPoradu3());
            channelList1.addCommand(getProgram1());
            channelList1.setCommandListener(this);
            channelList1.setFitPolicy(javax.microedition.lcdui.Choice.TEXT_WRAP_OFF);
            // write post-init user code here
        }
        return channelList1;
    }
    // </editor-fold>//GEN-END:|withdraws|0|channelList1|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: stringItem2 ">//GEN-BEGIN:|withdraws|0|stringItem2|getter
    /**
     * Returns an initiliazed instance of stringItem2 component.
     *
     * @return the initialized component instance
     */
    public javax.microedition.lcdui.StringItem getStringItem2() {
        if (stringItem2 == null) {
            // write pre-init user code here
            stringItem2 = new javax.microedition.lcdui.StringItem("Nastavení upomínky pro:", null);
            // write post-init user code here
        }
        return stringItem2;
    }
    // </editor-fold>//GEN-END:|withdraws|0|stringItem2|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: choiceGroup1 ">//GEN-BEGIN:|withdraws|0|choiceGroup1|getter
    /**
     * Returns an initiliazed instance of choiceGroup1 component.
     *
     * @return the initialized component instance
     */
    public javax.microedition.lcdui.ChoiceGroup getChoiceGroup1() {
        if (choiceGroup1 == null) {
            // write pre-init user code here
            choiceGroup1 = new javax.microedition.lcdui.ChoiceGroup("Upozornit s předstihem", javax.microedition.lcdui.Choice.EXCLUSIVE);
            choiceGroup1.append("0 minut", null);
            choiceGroup1.append("10 minut", null);
            choiceGroup1.append("20 minut", null);
            choiceGroup1.append("30 minut", null);
            // Row 1, the 10-minute lead, is preselected. The row order is tied to 10 * index in
            // commandAction.
            choiceGroup1.setSelectedFlags(new boolean[]{false, true, false, false});
            // write post-init user code here
        }
        return choiceGroup1;
    }
    // </editor-fold>//GEN-END:|withdraws|0|choiceGroup1|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: fontSmall ">//GEN-BEGIN:|withdraws|0|fontSmall|getter
    /**
     * Returns an initiliazed instance of fontSmall component.
     *
     * @return the initialized component instance
     */
    public Font getFontSmall() {
        if (fontSmall == null) {
            // write pre-init user code here
            fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            // write post-init user code here
        }
        return fontSmall;
    }
    // </editor-fold>//GEN-END:|withdraws|0|fontSmall|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: image1 ">//GEN-BEGIN:|withdraws|0|image1|getter
    /**
     * Returns an initiliazed instance of image1 component.
     *
     * @return the initialized component instance
     */
    public Image getImage1() {
        if (image1 == null) {
            try {
                image1 = Image.createImage("/nokia.gif");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // write pre-init user code here
            // write post-init user code here
        }
        return image1;
    }
    // </editor-fold>//GEN-END:|withdraws|0|image1|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: obnovit ">//GEN-BEGIN:|withdraws|0|obnovit|getter
    /**
     * Returns an initiliazed instance of obnovit component.
     *
     * @return the initialized component instance
     */
    public Command getObnovit() {
        if (obnovit == null) {
            // write pre-init user code here
            obnovit = new Command("Obnovit", Command.ITEM, 0);
            // write post-init user code here
        }
        return obnovit;
    }
    // </editor-fold>//GEN-END:|withdraws|0|obnovit|getter

    // <editor-fold defaultstate="collapsed" desc=" Generated Getter: waitScreen ">//GEN-BEGIN:|withdraws|0|waitScreen|getter
    /**
     * Returns an initialized instance of waitScreen component.
     *
     * @return the displayable component
     */
    public org.netbeans.microedition.lcdui.WaitScreen getWaitScreen() {
        if (waitScreen == null) {
            waitScreen = new org.netbeans.microedition.lcdui.WaitScreen(getDisplay());
            waitScreen.setTitle("Tv program");
            waitScreen.setCommandListener(this);
            waitScreen.setText("Pracuji...");
            waitScreen.setTask(getTask());
        }
        return waitScreen;
    }
    // </editor-fold>//GEN-END:|withdraws|0|waitScreen|getter

    /**
     * Performs an action assigned to the selected list element in the
     * channelList1 component.
     */
    public void channelList1Action() {
        // enter pre-action user code here
        String __selectedString = getChannelList1().getString(getChannelList1().getSelectedIndex());
        // enter post-action user code here
    }

    /**
     * Returns an initialized instance of task component.
     *
     * @return the initialized component instance
     */
    public SimpleCancellableTask getTask() {
    if (task == null) {
        // write pre-init user code here
        task = new SimpleCancellableTask();
        task.setExecutable(new org.netbeans.microedition.util.Executable() {

            public void execute() throws Exception {
            // write task-execution user code here
            }
        });
    }
    return task;
}

/**
 * Returns a display instance.
 *
 * @return the display instance.
 */
public Display getDisplay() {
    return Display.getDisplay(this);
}

/**
 * Exits MIDlet.
 */
public void exitMIDlet() {
    // A null next screen leaves the history untouched.
    switchDisplayable(null, null);
    destroyApp(true);
    notifyDestroyed();
}

private Command upominka;
private Command program;
private Command upominka1;
private Command detailPoradu2;
private Command channelList;
private Command detailPoradu3;
private Command backCommand4;
private Command program1;
private Command obnovit;
//<editor-fold>
private Font fontSmall;
private Image image;
private Image image1;

/**
 * Chosen channel codes in saved order, split from selProgs; they set the order of rows in
 * actRunList.
 */
private Vector pref;
private Command detailPoradu;
private Command about;

void initProgramDetailForm(List list) {
    TvPorad porad = findTvPorad(list);
    selectedPorad = porad;

    if (porad != null) {

        // The form may have been dropped when it was left with Back, so it is recreated here.
        // deleteAll then removes the previous programme's items.
        getDetailPoradu1();
        DetailPoradu1.deleteAll();

        // The detail form reuses the icon of the selected row.
        DetailPoradu1.append(list.getImage(list.getSelectedIndex()));
        DetailPoradu1.append(" " + porad.ChannelNameFull + "\n");
        DetailPoradu1.append(porad.Title);
        DetailPoradu1.append(porad.getTimeLine());
        StringItem desc = new StringItem("", porad.Description);
        desc.setFont(getFontSmall());
        DetailPoradu1.append(desc);

    }
}
/**
 * Name of the record store that holds a single record with the '|'-separated codes of the chosen
 * channels.
 */
public static final String RS_MYPROGRAMS = "MyPrograms";

/**
 * Loads the saved program codes.
 */
void loadPref() {
    try {
        RecordStore record = RecordStore.openRecordStore(RS_MYPROGRAMS, false);
        // Only record ID 1 is read; savePref keeps the store to exactly that one record. Any
        // failure here falls through to the default channel list below. This includes the store
        // not existing on first run, since openRecordStore is called with create set to false.
        byte[] buffer = new byte[record.getRecordSize(1)];
        int size = record.getRecord(1, buffer, 0);
        selProgs = new String(buffer, 0, size);
        record.closeRecordStore();
    } catch (Exception e) {
        System.err.println("rs load:" + e.getMessage());
        // Used on first run or whenever the store can't be read.
        selProgs = DEFAULT_PROGRAMS;

    }
}

void savePref() {
    try {
        // Prepare a record store for writing data
        try {
            // The whole store is dropped first, so the single addRecord below gets record ID 1 in
            // a fresh store, which is the ID loadPref reads. On the first save there is no store
            // yet; that exception is ignored and saving goes on.
            RecordStore.deleteRecordStore(RS_MYPROGRAMS);
        } catch (RecordStoreException ex) {
        }
        RecordStore record = RecordStore.openRecordStore(RS_MYPROGRAMS, true);
        // convert a string to bytes
        byte[] raw = selProgs.getBytes();

        // store the bytes in the record store
        record.addRecord(raw, 0, raw.length);

        // close the record store for writing
        record.closeRecordStore();
    } catch (RecordStoreException e) {
        // on error, announce the error and do nothing
        System.err.println("Error savePref: " + e.getMessage());
    }
}
//</editor-fold>

public final static String PROGRAM_ACTUAL = "now";
/**
 * Already holds a query string; getProgramXml appends the date and channels parameters with '&'.
 */
public static String PROGRAM_URL = "http://tvdata.example/tv/program.xml?type=day";

/**
 * getActRunList overwrites this with the user's chosen codes; the initial list only holds until
 * then.
 */
public static String[] CHANNEL_MAIN = {"ct1", "nova", "novacinema", "prima", "primacool", "primalove", "tvbarrandov"};
//
// tv data
//
// zobrazena nazev,
public final static String[] tvName = new String[]{"AXN", "AXN Crime", "AXN Sci-fi", "Cinemax", "Cinemax2", "CS Film",
    "CT1", "CT2", "CT24", "CT4", "Discovery", "Discovery Science",
    "Doma", "Dvojka", "Eurosport 1", "Eurosport 2",
    "Extreme Sports", "Film Plus", "Filmbox", "Filmbox extra", "Filmbox HD", "Hallmark",
    "HBO", "HBO Comedy", "HBO2", "History Channel", "Jednotka", "JOJ",
    "JOJ Plus", "Kino CS", "Markiza", "MGM", "MTV", "National Geographic",
    "Nova", "Nova Cinema", "Nova sport", "\u00d3\u010dko", "Prima", "Prima Cool",
    "Prima LOVE", "Public TV", "Spektrum", "Sport 5", "Sport1", "Sport2",
    "TA3", "Trojka", "TV Barrandov",
    "Zone Reality",
    "Zone Romantica"};
// kod
public final static String[] tvCode = new String[]{"axn", "axncrime", "axnscifi", "cinemax", "cinemax2", "csfilm",
    "ct1", "ct2", "ct24", "ct4", "discovery", "discoveryscience", "doma", "dvojka", "eurosport1",
    "eurosport2", "extremesports", "filmplus", "filmbox", "filmboxextra", "filmboxhd", "hallmark",
    "hbo", "hbocomedy", "hbo2", "thehistorychannel", "jednotka", "joj", "jojplus", "kinocs", "markiza", "mgm", "mtv", "nationalgeographic",
    "nova", "novacinema", "novasport", "ocko", "prima", "primacool", "primalove", "publictv", "spektrum", "sport5", "sport1",
    "sport2", "ta3", "trojka", "tvbarrandov",
    "zonereality",
    "zoneromantica"
};
private Command nastavit;
/**
 * The channels used until the user saves a selection; loadPref falls back to it.
 */
public static final String DEFAULT_PROGRAMS = "ct1|nova|novacinema|prima|primacool|primalove|tvbarrandov";

/**
 * Builds the request URL from the date and the codes, each code followed by "%7C", the URL
 * encoding of '|'. Example: {"ct1", "nova"} appends "ct1%7Cnova%7C". Returns null if the request
 * fails.
 */
private KXmlParser getProgramXml(String[] codes, String day) {
        String url = PROGRAM_URL + "&date=" + day + "&channels=";
        for (int i = 0; i < codes.length; i++) {
            url += codes[i] + "%7C";
        }
        KXmlParser x = null;

        try {
            x = Utils.getViaHttpConnectionXml(url);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
        return x;
    }

    /**
     * Replaces proglist with the feed's programmes that have not finished yet. On any error,
     * including a null parser after a failed request, the entries read so far are kept, so
     * proglist can end up empty or partial.
     */
    private Vector initProgram(String[] codes, String day) {
        KXmlParser x = getProgramXml(codes, day);
        proglist = new Vector(20);


        try {
            x.nextTag();             // skip declaration
            x.require(x.START_TAG, null, "tvData");
            // Reads the children of tvData until its end tag. Any element other than Programme
            // makes require throw, which stops parsing.
            while (x.nextTag() != x.END_TAG) {


                x.require(x.START_TAG, null, "Programme");
                // The TvPorad constructor must leave the parser on the closing Programme tag,
                // which the next require checks.
                TvPorad p = new TvPorad(x);

                x.require(x.END_TAG, null, "Programme");


                if (p.isNotFinished()) {
                    // A channel code missing from tvCode gets an empty full name.
                    p.ChannelNameFull = getChannelFullName(p.ChannelName);
                    proglist.addElement(p);
                }
            }



        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return proglist;
    }

    /**
     * Refills prog with the unfinished programmes of one channel, in proglist order. A programme
     * whose image fails to load is left out. Fonts are set on channelList1, which is the list
     * passed at every call shown.
     */
    private void fillList(List prog, String channel) {


        int indx;
        prog.deleteAll();

        for (int i = 0; i < proglist.size(); i++) {
            TvPorad p = (TvPorad) proglist.elementAt(i);

            if (p.ChannelName.equalsIgnoreCase(channel) && p.isNotFinished()) {

                try {
                    Image img = Image.createImage(p.getImagePath());

                    indx = prog.append(p.getTimeTitle(), img);
                    channelList1.setFont(indx, getFontSmall());

                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * Looks a row up first by the channel-list text and then by the current-programmes text, so it
     * works for rows from either list. The first programme whose text matches, ignoring case,
     * wins.
     */
    private TvPorad findTvPorad(List l) {
        String s = l.getString(l.getSelectedIndex());
        TvPorad p = getTvPoradByTitle(s);
        if (p == null) {
            p = getTvPoradByTitleActRun(s);
        }
        return p;
    }

    /**
     * Writes a calendar event for p that starts a chosen number of minutes before the broadcast
     * and ends when the broadcast ends. Each field is set only when the device's event list
     * supports it. If the list can't be opened or the event can't be committed, nothing is saved
     * and no error is shown.
     */
    private void setAlert(TvPorad p, int earlier) {
        EventList eventlist = null;
        Event event = null;
        try {
            // Select PIM Event list for read/write mode
            eventlist = (EventList) PIM.getInstance().openPIMList(PIM.EVENT_LIST, PIM.READ_WRITE);
        } catch (PIMException pe) {
            return;
        }

        event = eventlist.createEvent();

        try {
            // Insert event summary
            if (eventlist.isSupportedField(Event.SUMMARY)) {
                event.addString(Event.SUMMARY, Event.ATTR_NONE, p.getEventTitle());
            }

            // Insert Event start date
            if (eventlist.isSupportedField(Event.START)) {
                // Converts minutes to milliseconds in int arithmetic: earlier = 20 gives 1,200,000
                // ms. The largest lead offered by choiceGroup1 is 30 minutes (1,800,000 ms), far
                // below int overflow.
                long starton = p.ProgrammeStart.getTime().getTime() - earlier * 60 * 1000;
                // go back the chosen number of minutes

                event.addDate(Event.START, Event.ATTR_NONE, starton);
            }

            // Insert Event end date
            if (eventlist.isSupportedField(Event.END)) {
                event.addDate(Event.END, Event.ATTR_NONE, p.ProgrammeEnd.getTime().getTime());
            }


            // Commit the event in the device memory
            event.commit();
        } catch (PIMException piex) {
            // the event could not be saved
        }

        // Close the list
        try {
            eventlist.close();
        } catch (PIMException ex) {
        }
    }

    /**
     * Looks up a code in tvCode, ignoring case, and returns "" when the code is unknown.
     */
    private String getChannelFullName(String s) {
        String result = "";
        for (int i = 0; i < tvCode.length; i++) {
            if (tvCode[i].equalsIgnoreCase(s)) {
                result = tvName[i];
                break;
            }
        }
        return result;
    }

    /**
     * Matches against getTimeTitle, the text used for channel-list rows.
     */
    private TvPorad getTvPoradByTitle(String title) {

        for (int i = 0; i < proglist.size(); i++) {
            TvPorad p = (TvPorad) proglist.elementAt(i);
            if (p.getTimeTitle().equalsIgnoreCase(title)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Matches against getTimeTitleActRun, the text used for current-programme rows.
     */
    private TvPorad getTvPoradByTitleActRun(String title) {

        for (int i = 0; i < proglist.size(); i++) {
            TvPorad p = (TvPorad) proglist.elementAt(i);
            if (p.getTimeTitleActRun().equalsIgnoreCase(title)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Rebuilds the current-programmes list from the programmes already in proglist. Nothing is
     * fetched here, so the refresh command only re-evaluates which programmes are running now.
     * Rows are grouped in the order of pref, not the order of the feed.
     */
    private void refreshActRun() {
        switchDisplayable(null, getWaitScreen());

        actRunList.deleteAll();

        for (int i = 0; i < pref.size(); i++) {
            for (int j = 0; j < proglist.size(); j++) {
                TvPorad p = (TvPorad) proglist.elementAt(j);
                if (p.isActRunning()) {
                    if (p.ChannelName.equalsIgnoreCase((String) pref.elementAt(i))) {

                        Image img = null;
                        try {
                            img = Image.createImage(p.getImagePath());
                        } catch (java.io.IOException ex) {
                            try {
                                // Fallback icon when the programme's own image can't be loaded. If
                                // this also fails, the row is added with no image.
                                img = Image.createImage("/code.png");
                            } catch (java.io.IOException ex1) {
                            }
                        }
                        int indx;
                        indx = actRunList.append(p.getTimeTitleActRun(), img);
                        actRunList.setFont(indx, getFontSmall());
                    }
                }
            }
        } // end cyklus PREF

        for (int i = 0; i < actRunList.size(); i++) {
            actRunList.setFont(i, getFontSmall());
        }

        if (actRunList.size() == 0) {
            // Placeholder row. Its text matches no programme, so lookups on it return null and the
            // channel-list and detail commands do nothing.
            actRunList.append("Nepodařilo se najít žádný pořad", Image.createImage(1, 1));
        }
        switchDisplayable(null, actRunList);
    }
}
