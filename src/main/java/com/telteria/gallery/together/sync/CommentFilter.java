/*
 * A single-method predicate: accept tests one PhotoGroup and answers with a boolean.
 */
package com.telteria.gallery.together.sync;

import com.telteria.gallery.together.model.PhotoGroup;

public interface CommentFilter {

    boolean accept(PhotoGroup share);
}
