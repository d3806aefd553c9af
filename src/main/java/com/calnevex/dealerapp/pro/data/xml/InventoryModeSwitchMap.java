/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.calnevex.dealerapp.pro.data.xml;

final class InventoryModeSwitchMap {
}
