/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixrofen.nails;

public class FetchTask {
}
