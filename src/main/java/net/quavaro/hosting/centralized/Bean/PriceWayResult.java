/*
 * Holds a pricing reply as strings: status, message, price and way, plus separate client and room
 * prices.
 */
package net.quavaro.hosting.centralized.Bean;

public class PriceWayResult {


    /**
     * status : 1
     * price :
     * way :
     * msg :
     * client_price :
     * room_price :
     */

    public String status;
    public String price;
    public String way;
    public String msg;
    public String client_price;
    public String room_price;
}
