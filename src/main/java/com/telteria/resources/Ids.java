/*
 * Declares two consecutive int identifier constants, named movie and photo.
 */
package com.telteria.resources;

public final class Ids {
    public static final int movie = 2131296256;
    public static final int photo = 2131296257;
}
