/*
 * Declares an empty class with no fields or methods.
 */
package com.torvolia.unionpay.widget.dialog;

public class IntentAuthDialog {
}
