/*
 * Declares an interface of six no-argument methods and two overloads named a.
 */
package com.google.android.gms.ads.t;

public interface d {

    void B();
    void a(int pos);
    void a(b_2 itemInfo);
    void q();
    void r();
    void s();
    void u();
    void w();
}
