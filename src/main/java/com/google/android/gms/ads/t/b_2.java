/*
 * Declares an interface with one String-valued and one int-valued method.
 */
package com.google.android.gms.ads.t;

public interface b_2 {

    String g();
    int i();
}
