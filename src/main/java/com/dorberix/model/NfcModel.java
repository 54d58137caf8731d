/*
 * Plain holder for card fields. id and idCompany can only be set, while balance and the holder
 * fields can be set and read, and no value is checked.
 */
package com.dorberix.model;

/**
 * What a passenger NFC card holds: holder data and balance.
 */
public class NfcModel {

    /**
     * The server card id returned on activation.
     */
    private String id;

    private String idCompany;
    /**
     * setBalance stores any double, including a negative one, with no bounds enforced.
     */
    private double balance;
    private String name;
    private String surname;
    /**
     * Birthdate and phone are text, so no date format is imposed and a phone number keeps leading
     * zeros or a plus sign.
     */
    private String birthdate;
    private String phone;

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCompany(String idCompany) {
        this.idCompany = idCompany;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
