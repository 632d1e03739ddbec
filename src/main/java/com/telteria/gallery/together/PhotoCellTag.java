/*
 * Tag for a photo cell: its index and owning share id.
 */
package com.telteria.gallery.together;

class PhotoCellTag {
    int index;
    long groupId;
}
