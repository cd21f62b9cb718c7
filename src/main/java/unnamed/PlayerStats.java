/*
 * Six int values that StatsEntry draws as labelled bars, in this field order.
 */
package unnamed;

public final class PlayerStats {
    public int experience;
    public int health;
    public int aggression;
    public int cleanliness;
    public int mood;
    public int fullness;
}
