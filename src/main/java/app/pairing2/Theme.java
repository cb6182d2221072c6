package app.pairing2;

public enum Theme { DARK, LIGHT }
