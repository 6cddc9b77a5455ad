/*
 * Holds a candidate's id, name and party, taken by the constructor in that order.
 */
package tree.app.jts.jtshaapp;

public class Candidates {
    public String cname, cparty, cid;

    public Candidates(String cid, String cname, String cparty){
        this.cid = cid;
        this.cname = cname;
        this.cparty = cparty;
    }
}
