/*
 * Groups a name with two address strings, internal and external, stored unchecked in public
 * mutable fields.
 */
package tree.app.jts.jtshaapp;

public class NamedAddresses {
    public String name;
    public String internal;
    public String external;

    public NamedAddresses(String name, String internal, String external) {
        this.name = name;
        this.internal = internal;
        this.external = external;
    }
}
