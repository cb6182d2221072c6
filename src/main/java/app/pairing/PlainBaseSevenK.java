/*
 * Declares an empty abstract class with no fields, constructors or methods.
 */
package app.pairing;

public abstract class PlainBaseSevenK {}
