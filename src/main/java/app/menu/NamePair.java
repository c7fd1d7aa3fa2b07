/*
 * A plain pair of two strings, stored exactly as passed, with no null checks.
 */
package app.menu;

public class NamePair {
    public String first;
    public String second;

    public NamePair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
