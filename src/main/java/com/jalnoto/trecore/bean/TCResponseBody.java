/*
 * An empty class with no fields or methods, carrying no data.
 */
package com.jalnoto.trecore.bean;

public class TCResponseBody {
}
