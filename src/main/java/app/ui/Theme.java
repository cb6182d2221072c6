/*
 * Lists the two theme choices, DARK and LIGHT, in declaration order.
 */
package app.ui;

public enum Theme { DARK, LIGHT }
