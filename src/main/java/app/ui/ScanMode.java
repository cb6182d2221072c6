/*
 * Chooses whether reading needs the trigger held or runs automatically.
 */
package app.ui;

public enum ScanMode { TRIGGER, AUTO }
