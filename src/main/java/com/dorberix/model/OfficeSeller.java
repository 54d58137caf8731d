/*
 * Keeps a name and an int id privately, with no accessors.
 */
package com.dorberix.model;

public class OfficeSeller {
    private String name;
    private int id;
}
