/*
 * Declares a binder interface with six void callbacks: two take no argument, and the others take
 * an int, a String, or a Device with a byte array. Each may throw RemoteException.
 */
package com.google.android.gms.c;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.nearby.bootstrap.Device;

public interface zf extends IInterface {
    void a() throws RemoteException;

    void a(int value) throws RemoteException;

    void a(Device device, byte[] payload) throws RemoteException;

    void a(String value) throws RemoteException;

    void b() throws RemoteException;

    void b(String value) throws RemoteException;
}
