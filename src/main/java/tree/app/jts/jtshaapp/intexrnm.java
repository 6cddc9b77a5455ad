package tree.app.jts.jtshaapp;

/**
 * Holds a name with its internal and external values.
 */
public class intexrnm {
    public String ename;
    public String intrnal;
    public String external;

    public intexrnm(String ename, String intrnal, String external) {
        this.ename = ename;
        this.intrnal = intrnal;
        this.external = external;
    }
}
