/*
 * Catalogue record; prices gets two values, taken from a line's fifth and sixth fields.
 */
package unnamed;

public class Item {
    public int id;
    public String name;
    public int type;
    public int gender;
    public int[] prices = new int[2];
}
