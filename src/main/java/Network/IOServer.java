/*
 * Takes JSON messages from connected clients, reads a whitespace-separated command string from
 * their command field, and carries it out against the running app. Commands change properties,
 * start or stop grabbing, show or hide windows, open reports, or request measurement values.
 * Replies and periodic updates go to every connected client through Broadcast, not only to the
 * sender. clientConnected adds clients to connections and connectionBroken removes them. Two flags
 * set by commands steer the output: autoBroadCast decides whether update pushes data, and fixOnly
 * decides whether getAllDataAsJSON includes only the fixed table or all tables.
 */
package Network;

import Science.FrameGrabber.BackSub;

import Util.prop;

import Wizard.Reports.ImageStats;
import Wizard.Reports.IsoLongForm;
import Wizard.Reports.IsoShortForm;
import Wizard.Reports.ReportLogs;
import Wizard.Reports.ReportLogsData;
import Wizard.wizProps;

import java.util.Vector;

import org.json.JSONObject;

import jexxus.common.Connection;
import jexxus.common.ConnectionListener;
import jexxus.common.Delivery;
import jexxus.server.ServerConnection;

import org.apache.log4j.Logger;

import talneLin.app;
import talneLin.dataTable.DataTableDoubles;
import talneLin.dataTable.DataTableDoublesFix;
import talneLin.dataTable.DataTablePoints;

public class IOServer implements ConnectionListener {
      static Logger _logger = Logger.getLogger(IOServer.class);
  
    /**
     * When true, connection events and messages are echoed to standard output; nothing in this
     * class sets it.
     */
    private boolean debug = false;
    /**
     * Set by startBroadcast and cleared by stopBroadcast or connectionBroken; update pushes data
     * only while it is true.
     */
    private boolean autoBroadCast = false;
    /**
     * True from the start, so replies hold only DataTableDoublesFix entries until an allData
     * command clears it.
     */
    private boolean  fixOnly = true;

    private Vector<Connection> connections = new Vector<Connection>();

    public void connectionBroken(Connection broken, boolean forced) {
        connections.remove(broken);
        // One client dropping stops periodic updates for all remaining clients until one of them
        // sends startBroadcast again.
        autoBroadCast = false;
        if (debug) System.out.println("Server: Connection lost: " + broken);
    }

    /**
     * The payload is decoded with the platform default charset and parsed as JSON. A body that is
     * not a JSON object throws from the JSONObject constructor, which sits outside the try. A
     * missing command field becomes an empty command, and that does nothing. The from connection
     * is never used, so every reply is broadcast to all clients.
     */
    public void receive(byte[] data, Connection from) {
        JSONObject json = new JSONObject(new String(data));
        String command;
        
        try{ command = json.getString("command");}
        catch(Exception e){command = "";}
        
        System.out.println("Server: "+command);
        
        if ((command == null) || command.isEmpty()){
            
        }
        else{
            if (command.length()==0)
            {
                
                
            }
            else{
                // Splits on runs of whitespace, so "set  logging   on" gives [set, logging, on].
                // Leading whitespace yields an empty first element, which matches no command.
                // Command words are compared ignoring case.
                String [] elements = command.split("\\s+");
                if (elements[0].equalsIgnoreCase("getAllData")){
                    Broadcast(getAllDataAsJSON("").getBytes());
                }
                else if (elements[0].equalsIgnoreCase("get")){
                    // "get Foo" replies with only the entry named Foo, matched ignoring case; an
                    // unknown name, or a name outside the tables fixOnly allows, gives {}.
                    if (elements.length > 1){
                        
                        Broadcast(getAllDataAsJSON(elements[1]).getBytes());
                    }
                    
                }
                else if (elements[0].equalsIgnoreCase("set")){
                    // Needs at least a target and a value. on is true only for the word on in any
                    // case, so any other word, such as off or yes, switches a flag off.
                    if (elements.length >2){
                        boolean on = elements[2].equalsIgnoreCase("on");
    
                        // report and property take a key and a value, as in "set property X 5",
                        // which passes X and 5. Here elements[2] is the key, not on or off.
                        if (elements[1].equalsIgnoreCase("report")){
                            if (elements.length < 4){
                              return;
                            }
                            setWizardProps(elements[2], elements[3]);
                        }                       
                        else if (elements[1].equalsIgnoreCase("property")){
                            if (elements.length < 4){
                              return;
                            }
                            setUtilProps(elements[2], elements[3]);
                        }
                        else if (elements[1].equalsIgnoreCase("roiAutosize")){
                            if (on)
                                prop.ROI_auotsize.setB(true);
                            else
                                prop.ROI_auotsize.setB(false);
                        }
                        else if (elements[1].equalsIgnoreCase("roiAutotrack")){
                            if (on)
                                prop.ROI_auottrack.setB(true);
                            else
                                prop.ROI_auottrack.setB(false);
                        }
                        else if (elements[1].equalsIgnoreCase("roiUseGaussian")){
                            if (on)
                                prop.ROI_track_with_gaussian.setB(true);
                            else
                                prop.ROI_track_with_gaussian.setB(false);
                        }
                        else if (elements[1].equalsIgnoreCase("backgroundSubtract")){
                            // Turning it on always selects hist subtraction and turning it off
                            // selects none; no other type can be chosen this way.
                            if (on)
                                prop.BackgroundSubtractType.set( BackSub.hist.get() );
                            else
                                prop.BackgroundSubtractType.set( BackSub.none.get() );
                        }
                        else if (elements[1].equalsIgnoreCase("logging")){
                            if (on)
                                prop.LogToFileOnOff.setB(true);
                            else
                                prop.LogToFileOnOff.setB(false);
                        }
                        else if (elements[1].equalsIgnoreCase("loggingFile")){
                            // The split is on whitespace, so a file name containing spaces arrives
                            // cut off at its first space.
                            app.kApp.DoTheLogFile(elements[2]);
                        }
                    }
                    
                }
                else if (elements[0].equalsIgnoreCase("startFrameGrabber")){
                    app.kApp.start();
                }
                else if (elements[0].equalsIgnoreCase("stopFrameGrabber")){
                    app.kApp.stop();
                }
                else if (elements[0].equalsIgnoreCase("startBroadcast")){
                    autoBroadCast = true;
                }
                else if (elements[0].equalsIgnoreCase("stopBroadcast")){
                    autoBroadCast = false;
                }
                else if (elements[0].equalsIgnoreCase("fixOnly")){
                    fixOnly = true;
                }
                else if (elements[0].equalsIgnoreCase("allData")){
                    fixOnly = false;
                }
                else if (elements[0].equalsIgnoreCase("hide")){
                    app.kApp.hideAll();
                }
                else if (elements[0].equalsIgnoreCase("show")){
                    app.kApp.showAll();
                }
                else if (elements[0].equalsIgnoreCase("quickReport")){
                    // Each report command needs a second word, which is passed to showReport;
                    // without it the command is silently ignored.
                    if (elements.length > 1){
                        ImageStats is = new ImageStats();
                        is.showReport( elements[1]);
                    }
                }
                else if (elements[0].equalsIgnoreCase("chartsReport")){
                    if (elements.length > 1){
                        ReportLogs rl = new ReportLogs();
                        rl.showReport( elements[1]);
                    }
                }
                else if (elements[0].equalsIgnoreCase("dataReport")){
                    if (elements.length > 1){
                        ReportLogsData rld = new ReportLogsData();
                        rld.showReport( elements[1]);
                    }
                }
                else if (elements[0].equalsIgnoreCase("shortISOReport")){
                    if (elements.length > 1){
                        IsoShortForm is = new IsoShortForm( wizProps.useCurrOrLog.get());
                        is.showReport( elements[1]);
                    }
                }
                else if (elements[0].equalsIgnoreCase("longISOReport")){
                    if (elements.length > 1){
                        IsoLongForm is = new IsoLongForm( wizProps.useCurrOrLog.get() );
                        is.showReport( elements[1]);
                    }
                }
            }
        }
        
        
        
        if (debug) System.out.println("Server: Received message: " + new String(data));
    }


    /**
     * Builds a flat JSON object that maps each entry's name to the value its table returns for
     * index 1. With an empty match it includes visible DataTableDoubles and DataTablePoints
     * entries when fixOnly is false, plus every DataTableDoublesFix entry whatever its visibility.
     * With a non-empty match it includes only entries whose name equals match ignoring case,
     * whether visible or not. Points are written as one "x y" string.
     */
    private String getAllDataAsJSON(String match)
    {
        JSONObject json = new JSONObject();
        if (fixOnly == false){
            for ( DataTableDoubles d :  DataTableDoubles.values())
            {
                // The visibility test is skipped when a match is given, so get can fetch a hidden
                // entry by its name.
                if (d.isVisible() || (match.length() > 0))
                {
                    if ( (match.length()>0) && (match.equalsIgnoreCase(d.getName())) ){

                       json.put(d.getName(), d.getD(1));
                    } else if (match.length() == 0) {
                       json.put(d.getName(), d.getD(1));
                    }
                }  
            }
            for ( DataTablePoints d :  DataTablePoints.values())
            {
                if (d.isVisible() || (match.length() > 0))
                {
                    if ( (match.length()>0) && (match.equalsIgnoreCase(d.getName())) ){

                       json.put(d.getName(), d.getP(1)._getX() +" " + d.getP(1)._getY() );
                    } else if (match.length() == 0) {
                       json.put(d.getName(), d.getP(1)._getX() +" " + d.getP(1)._getY() );
                    }
                }  
            }
        }
        // Fixed entries have no visibility check and are included even when fixOnly is true.
        for ( DataTableDoublesFix d :  DataTableDoublesFix.values())
        {
            if ( (match.length()>0) && (match.equalsIgnoreCase(d.getName())) ){
                   
                   // put overwrites, so if a name also appears in an earlier table, the fixed
                   // table's value is the one sent.
                   json.put(d.getName(), d.getD(1));
            } else if (match.length() == 0) {
                   json.put(d.getName(), d.getD(1));
            }
        }

        return json.toString();
    }

    public void clientConnected(ServerConnection conn) {
        connections.add(conn);
        if (debug) System.out.println("Server: Client Connected: " + conn.getIP());
    }

    /**
     * Sends nothing unless autoBroadCast is set, and then sends the same unfiltered payload as
     * getAllData.
     */
    public void update() {
        if (autoBroadCast)
            Broadcast(getAllDataAsJSON("").getBytes());
    }

    /**
     * A send that throws for one client is printed and skipped, so the other clients still get the
     * data. The failing connection stays in the list until connectionBroken removes it.
     */
    public void Broadcast(byte[] data) {

            for (Connection c : connections) {
                try {
                    c.send(data, Delivery.RELIABLE);
                } catch (Exception e) {
                    System.out.println( e.getMessage() );
                }
            }
            if (debug) System.out.println("Server: Broadcasting: " + new String(data));

    }
        /**
         * An unknown key, for which fromName returns null, is ignored with no reply; the value
         * string is passed to set as given.
         */
        private void setUtilProps(String key, String value) {
            prop pp = prop.fromName(key);
            if (pp != null){
                pp.set(value);
            }
        }
        /**
         * Works like setUtilProps but looks up and sets wizProps entries instead.
         */
        private void setWizardProps(String key, String value) {
            wizProps wp = wizProps.fromName(key);
            if (wp != null){
                wp.set(value);
            }
        }

}
