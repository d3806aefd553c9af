/*
 * Serializable set of vehicle filter values: one make, a list of models and a price range kept as
 * text.
 */
package com.calnevex.dealerapp.pro.logic.models;

import java.io.Serializable;
import java.util.ArrayList;

public final class VehicleFilter implements Serializable
{
    public String make;
    public ArrayList models;

    public String minPrice;
    public String maxPrice;

    /**
     * Starts every field empty rather than null; serializing requires every element in models to
     * be serializable.
     */
    public VehicleFilter()
    {
        this.make = "";
        this.models = new ArrayList();
        this.minPrice = "";
        this.maxPrice = "";
    }
}
