/*
 * Declares an empty public class with no fields and no methods.
 */
package com.torvolia.ease;

public class Testa {
}
