/*
 * Holds an offer's id, category, item and price. find returns the first offer in a vector whose
 * short id, widened to int, equals the given id, or null.
 */
package unnamed;

import java.util.Vector;

public final class TradeOffer {
    public short id;
    public int category;
    public Item item;
    public int price;

    public static TradeOffer find(Vector offers, int id) {
        for (int i = 0; i < offers.size(); i++) {
            TradeOffer offer = (TradeOffer) offers.elementAt(i);
            if (offer.id == id) {
                return offer;
            }
        }
        return null;
    }
}
