/*
 * Holds one ticket line as quantity, price, destination, ticket id and passenger type, with plain
 * getters and setters and no checks.
 */
package com.dorberix.model;

@SuppressWarnings("unused")
public class TicketForm {

    /**
     * Quantity and price are kept as strings and never parsed here, so a value such as "2" or
     * "3.50" is stored as given.
     */
    private String qty;
    private String originalPrice;
    private String destination;
    private int ticketId;

    /**
     * The only constructor, so every instance must be given all five values; the category argument
     * is what fills passengerType.
     */
    public TicketForm(String qty, String originalPrice, String destination, int ticket_id, int category) {
        this.qty = qty;
        this.originalPrice = originalPrice;
        this.destination = destination;
        this.ticketId = ticket_id;
        this.passengerType = category;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * Declared below the accessors but still an ordinary instance field, set by the constructor
     * and by setPassengerType.
     */
    private int passengerType;

    public int getPassengerType() {
        return passengerType;
    }

    public void setPassengerType(int passengerType) {
        this.passengerType = passengerType;
    }
}
