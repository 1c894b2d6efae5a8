/*
 * Serializable holder of three package-private fields with fixed default values.
 */
package cn.ixrolix.hoho.nim.contact.helper;

import java.io.Serializable;

public class ABC implements Serializable {

    String abc = "av";

    int a1 = 1;

    boolean a2 = true;

}
