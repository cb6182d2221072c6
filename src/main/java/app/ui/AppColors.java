/*
 * Holds eight int color values that are fixed when the palette is built, plus an accent that every
 * instance reports as the same constant. toString, hashCode and equals are written by hand over
 * the stored fields, and equals and hashCode must stay in step so that equal palettes hash alike.
 */
package app.ui;

/**
 * A palette of color ints. The accent is a constant shared by every instance.
 */
public final class AppColors {
    /**
     * The fields are public and final, so a palette never changes after it is built, and a
     * different palette needs a new instance.
     */
    public final int background;
    public final int card;
    public final int cardSoft;
    public final int text;
    public final int muted;
    public final int border;
    public final int toolbar;
    public final int success;

    // The accent color is fixed at -442054 and is not stored.
    public AppColors(int background, int card, int cardSoft, int text, int muted, int border, int toolbar, int success) {
        // The parameters are copied one to one in declaration order. All eight are ints, so two
        // swapped arguments still compile and only show up as wrong colors.
        this.background = background;
        this.card = card;
        this.cardSoft = cardSoft;
        this.text = text;
        this.muted = muted;
        this.border = border;
        this.toolbar = toolbar;
        this.success = success;
    }

    @Override
    public final String toString() {
        // The accent is printed as a literal between border and toolbar, which is the same
        // position it takes in hashCode.
        return "AppColors(background=" + this.background + ", card=" + this.card + ", cardSoft=" + this.cardSoft + ", text=" + this.text + ", muted=" + this.muted + ", border=" + this.border + ", accent=-442054, toolbar=" + this.toolbar + ", success=" + this.success + ')';
    }

    @Override
    public final int hashCode() {
        // The constant accent term adds the same amount to every hash, so equal objects still hash
        // alike even though equals skips the accent.
        return (((((((((((((((Integer.hashCode(this.background) * 31) + Integer.hashCode(this.card)) * 31) + Integer.hashCode(this.cardSoft)) * 31) + Integer.hashCode(this.text)) * 31) + Integer.hashCode(this.muted)) * 31) + Integer.hashCode(this.border)) * 31) + Integer.hashCode(-442054)) * 31) + Integer.hashCode(this.toolbar)) * 31) + Integer.hashCode(this.success);
    }

    @Override
    public final boolean equals(Object other) {
        // Starts true, so the same reference returns true, as does an AppColors whose eight stored
        // fields all match. Each else-if stops at the first field that differs.
        boolean equal = true;
        if (this != other) {
            // instanceof is false for null, so equals(null) returns false before any cast.
            if (!(other instanceof AppColors)) {
                equal = false;
            } else if (this.background != ((AppColors) other).background) {
                equal = false;
            } else if (this.card != ((AppColors) other).card) {
                equal = false;
            } else if (this.cardSoft != ((AppColors) other).cardSoft) {
                equal = false;
            } else if (this.text != ((AppColors) other).text) {
                equal = false;
            } else if (this.muted != ((AppColors) other).muted) {
                equal = false;
            } else if (this.border != ((AppColors) other).border) {
                equal = false;
            } else if (this.toolbar != ((AppColors) other).toolbar) {
                equal = false;
            } else if (this.success != ((AppColors) other).success) {
                equal = false;
            }
        }
        return equal;
    }
}
