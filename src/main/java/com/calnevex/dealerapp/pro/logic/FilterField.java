/*
 * Names the eight filter fields, BASE through PRICE, as enum constants.
 */
package com.calnevex.dealerapp.pro.logic;

public enum FilterField {
  BASE, LOCATION, NEWUSED, YEAR, MAKE, MODEL, STYLE, PRICE
}
