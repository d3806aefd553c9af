package com.calnevex.dealerapp;

public final class EmptyHolder {

}
