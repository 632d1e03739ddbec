package com.sylavia.android.operation.callback;

/**
 * Progress of a move into a folder: the same calls as a copy's, except that resolveConflict gets
 * kind 3 (not 2) when moving a file failed.
 */
public interface MoveCallback extends CopyCallback {
}
